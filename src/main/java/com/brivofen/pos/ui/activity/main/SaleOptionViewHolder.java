/*
 * Holds the root, option layout and name TextView of one item_multiple row, so SaleOptionAdapter
 * can rebind a recycled view without looking the views up again.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SaleOptionViewHolder {
    public LinearLayout root;
    public RelativeLayout optionLayout;
    public TextView nameText;
    final SaleOptionAdapter adapter;

    public SaleOptionViewHolder(SaleOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
