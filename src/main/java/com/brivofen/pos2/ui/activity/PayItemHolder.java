/*
 * Keeps a row's label and amount text views so PayItemAdapter need not look them up again when the
 * row view is reused.
 */
package com.brivofen.pos2.ui.activity;

import android.widget.TextView;

final class PayItemHolder {

    public TextView nameView;
    public TextView moneyView;

    final PayItemAdapter adapter;

    PayItemHolder(PayItemAdapter payItemAdapter) {
        this.adapter = payItemAdapter;
    }
}
