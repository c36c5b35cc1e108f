/*
 * Holds the four text views of one held-order item row, so HoldOrderItemAdapter can rebind a
 * recycled row without looking the views up again.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.TextView;

final class HoldOrderItemViewHolder {
    public TextView numberText;
    public TextView nameText;
    public TextView priceText;
    public TextView quantityText;
    final HoldOrderSysDialogFragment fragment;

    HoldOrderItemViewHolder(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }
}
