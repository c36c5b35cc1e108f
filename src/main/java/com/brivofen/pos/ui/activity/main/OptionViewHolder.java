/*
 * Row holder keeping a label TextView and a value TextView for one PayItemAdapter list item.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.TextView;

final class OptionViewHolder {
    final PayItemAdapter adapter;
    public TextView labelView;
    public TextView valueView;

    OptionViewHolder(PayItemAdapter adapter) {
        this.adapter = adapter;
    }
}
