/*
 * View holder for an item row within a held order. It caches the product number, name, price and
 * quantity views, and PreSaleItemAdapter reuses it.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.TextView;

final class PendingOrderSubHolder {
    final HoldOrderSysDialogFragment0 fragment;
    public TextView productNumberView;
    public TextView nameView;
    public TextView priceView;
    public TextView quantityView;

    PendingOrderSubHolder(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }
}
