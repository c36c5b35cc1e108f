/*
 * Row view cache holding the name and avatar views, reused by the adapter when a list row is
 * recycled.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

public final class SalespersonViewHolder {
    public TextView nameView;
    public ImageView avatarView;

    final SalespersonAdapter adapter;

    public SalespersonViewHolder(SalespersonAdapter adapter) {
        this.adapter = adapter;
    }
}
