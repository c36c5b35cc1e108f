/*
 * List adapter that shows each user's name and avatar in the salesperson dialog and colours the
 * currently assigned user red. Rows are recycled through a SalespersonViewHolder stored as the
 * view tag. Avatars load asynchronously through Glide into an AvatarTarget.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

final class SalespersonAdapter extends BaseListAdapter<User> {

    final SalespersonDialog dialog;

    public SalespersonAdapter(SalespersonDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * Appends to the existing items instead of replacing them, so calling it twice lists the users
     * twice.
     */
    public void setUsers(List<User> users){
        items.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SalespersonViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder comes
        // from the tag.
        if (view == null) {
            holder = new SalespersonViewHolder(this);
            view = dialog.getLayoutInflater().inflate(R.layout.item_salesperson, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            view.setTag(holder);

        } else {
            holder = (SalespersonViewHolder) view.getTag();
        }

        User user = getItem(position);
        if(user != null) {
            holder.nameView.setText(user.username);

            int textColor = dialog.getContext().getResources().getColor(R.color.textColor);
            // A row counts as selected only when the dialog has a nonzero id and a non-null name
            // and both match: the name ignoring case, the id exactly.
            if(dialog.userId != 0 && dialog.username != null && user.username.equalsIgnoreCase(dialog.username) && user.id == dialog.userId){  // 已被选中的
                textColor = dialog.getContext().getResources().getColor(R.color.colorRed);
            }
            holder.nameView.setTextColor(textColor);

            // Rows without an avatar URL set the default icon directly, so a recycled row does not
            // keep another user's picture.
            if (!StringUtils.isEmpty(user.avatarUrl)) {
                Glide.with(context).load(user.avatarUrl)
                        .placeholder(R.mipmap.ic_avatar)
                        .error(R.mipmap.ic_avatar)
                        .into(new AvatarTarget(this, holder));

            } else {
                holder.avatarView.setImageResource(R.mipmap.ic_avatar);
            }
        }

        return view;
    }
}
