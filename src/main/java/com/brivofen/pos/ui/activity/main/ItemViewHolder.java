package com.brivofen.pos.ui.activity.main;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one ScanPriceSaleOptionAdapter row. The view fields stay null until something assigns
 * them.
 */
public final class ItemViewHolder {
    final ScanPriceSaleOptionAdapter owner;
    public LinearLayout containerLayout;
    public RelativeLayout headerLayout;
    public TextView priceText;

    public ItemViewHolder(ScanPriceSaleOptionAdapter owner) {
        this.owner = owner;
    }
}
