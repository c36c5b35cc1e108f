/*
 * Shows a list of SkuAttr entries as tiles with an image and a name label, and tracks one selected
 * position. onBindViewHolder picks each tile's image, label background and selected state. On a
 * tap it updates selectPos, redraws every row and passes the new position and the entry to the
 * shared OnItemClickListener. The setters for closeClick, enableCancel and selectPos only store a
 * field, so their effect shows on the next bind.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.ImageInfo;
import com.brivofen.pos2.bean.SkuAttr;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    /**
     * Defaults to 0, so the first entry shows as selected until setSelectPos or a tap changes it;
     * -1 means nothing is selected.
     */
    int selectPos;

    private Context mContext;
    private List<SkuAttr> mList;
    private SkuAttr select;
    OnItemClickListener mListener;
    /**
     * Fallback image for any entry whose own image has no thumbnail URL.
     */
    private ImageInfo proImage;
    boolean enableCancel;
    /**
     * When true, no tile is drawn as selected and binding attaches no click handler.
     */
    private boolean closeClick;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ColorAdapter adapter;
        RelativeLayout root;
        ImageView icon;
        TextView name;

        public ViewHolder(ColorAdapter adapter, View inflate) {
            super(inflate);
            this.adapter = adapter;
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            icon = (ImageView) inflate.findViewById(R.id.iv);
            name = (TextView) inflate.findViewById(R.id.tv);
        }
    }

    public ColorAdapter(Context context, List<SkuAttr> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_attr_color, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position
    ) {
        final SkuAttr skuAttr = mList.get(position);

        holder.name.setText(skuAttr.name);

        // The entry's own thumbnail wins, then the fallback image's thumbnail; if both are missing
        // the URL stays empty and the placeholder is set directly without Glide.
        String coverUrl = "";
        if (skuAttr.image != null && !StringUtils.isEmpty(skuAttr.image.thumbnailStaticUrl)) {
            coverUrl = skuAttr.image.thumbnailStaticUrl;
        } else if (proImage != null) {
            coverUrl = proImage.thumbnailStaticUrl;
        }

        Drawable placeholder = KFTApplication.getInstance().getPlaceholder();
        if (!StringUtils.isEmpty(coverUrl)) {

            // The same placeholder is shown while loading and after a failed load.
            Glide.with(mContext).load(coverUrl).placeholder(placeholder).error(placeholder).centerCrop().into(holder.icon);
        } else {
            holder.icon.setImageDrawable(placeholder);
        }

        // bgColor must be a form Color.parseColor accepts, or it throws IllegalArgumentException;
        // an empty value uses a fixed default color instead.
        if (StringUtils.isEmpty(skuAttr.bgColor)) {
            holder.name.setBackgroundColor(Color.parseColor("#90000000"));
        } else {
            holder.name.setBackgroundColor(Color.parseColor(skuAttr.bgColor));
        }


        holder.root.setSelected(!closeClick && selectPos == position);

        if (!closeClick) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With enableCancel, tapping the selected tile clears the selection: selectPos
                    // 2 and a tap at 2 gives -1, while without enableCancel it stays 2. A tap on
                    // any other tile moves the selection there.
                    selectPos = enableCancel && selectPos == position ? -1 : position;
                    // Rebinding all rows is what redraws the previously selected tile as
                    // unselected.
                    notifyDataSetChanged();
                    if (mListener != null) {
                        // After a cancel the listener gets -1 together with the tapped entry.
                        mListener.onItemClick(selectPos, skuAttr);
                    }

                }
            });
        }
    }

    /**
     * Returns the entry at the given position, whatever the current selection is.
     */
    public SkuAttr getSelect(int position) {
        return mList.get(position);
    }

    public List<SkuAttr> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Deprecated
    public void setProImage(ImageInfo image) {
        proImage = image;
    }

    public void setCloseClick(boolean closeClick) {
        this.closeClick = closeClick;
    }

    /**
     * Only stores the index; it shows after notifyDataSetChanged or setList.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setEnableCancel(boolean enableCancel) {
        this.enableCancel = enableCancel;
    }

    public void setList(List<SkuAttr> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setSelect(SkuAttr select) {
        this.select = select;
    }
}
