/*
 * Dialog button handler in the delete prompt that deletes the sale item at the position captured
 * by its SaleQuantityConfirmListener.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class ReloadSaleListener implements DialogInterface.OnClickListener {
    final SaleQuantityConfirmListener listener;

    ReloadSaleListener(SaleQuantityConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.fragment.deleteItem(listener.position);
    }
}
