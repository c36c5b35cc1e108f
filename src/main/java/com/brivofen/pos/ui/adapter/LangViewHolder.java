/*
 * Caches the flag ImageView and the label TextView of one LangAdapter row; it is stored as the row
 * view's tag.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LangViewHolder {
	final LangAdapter adapter;
	
	 public ImageView iconView;
     public TextView textView;

    LangViewHolder(LangAdapter adapter) {
        this.adapter = adapter;
    }
}
