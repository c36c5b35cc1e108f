/*
 * Turns an array of File entries into list rows that show an icon, the name, and a size or an item
 * count. A folder row also shows its action button. Rows are recycled, and each row keeps its
 * FileViewHolder in the view tag.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.brivofen.pos.R;

import java.io.File;

public final class FileAdapter extends BaseAdapter {
    final FilesActivity activity;
    Context context;
    File[] files;
    LayoutInflater inflater;
    int holderCount = 1;

    public FileAdapter(FilesActivity outer, Context context, File[] files) {
        super();
        activity = outer;
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return this.files.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.files[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so taps are resolved by position instead.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when there is none to recycle. Its holder goes into the tag
            // so that later reuse skips the view lookups.
            convertView = this.inflater.inflate(R.layout.item_file, null);
            viewHolder = new FileViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }
        final File file = this.files[position];

        // The icon is reset on every bind, so a recycled row never keeps the previous entry's
        // picture. Image files then load a thumbnail over it with Glide.
        viewHolder.iconView.setImageResource(file.isDirectory() ? R.drawable.ic_folder : R.mipmap.ic_file);
        if(FilesActivity.getMimeType(file).contains("image")){
            Glide.with(viewHolder.adapter.activity.activity).load(file.getAbsolutePath()).placeholder(R.mipmap.ic_image)
                    .error(R.mipmap.ic_image).into(viewHolder.iconView);
        }
        viewHolder.nameView.setText(file.getName());
        String[] entries = file.isFile() ? null : file.list();
        // Files show kilobytes by integer division, so 2560 bytes gives 2. Folders show their
        // entry count, or 0 when list() returns null.
        viewHolder.infoView.setText(String.format(file.isFile() ? "大小：%,d KB" : "%d 项", file.isFile() ? file.length() / 1024 : (entries == null ? 0 : entries.length)));
        viewHolder.actionButton.setVisibility(file.isDirectory() ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
