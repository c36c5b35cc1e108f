/*
 * Caches the child views of one list row, so the adapter can refill a recycled row without
 * searching its layout again.
 */
package com.brivofen.pos.ui.activity.filemanager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

final class FileViewHolder {
    final FileAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView infoView;
    ImageButton actionButton;
    int position;

    public FileViewHolder(FileAdapter adapter, View view) {
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(R.id.imageView_icon);
        nameView = (TextView) view.findViewById(R.id.textView_name);
        infoView = (TextView) view.findViewById(R.id.textView_info);
        actionButton = (ImageButton) view.findViewById(R.id.imageButton_action);

        // Takes the adapter's counter and then advances it, so the first holder gets 1 and the
        // next gets 2.
        position = adapter.holderCount++;
    }


}
