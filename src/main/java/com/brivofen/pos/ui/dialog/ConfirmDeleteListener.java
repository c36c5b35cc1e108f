/*
 * Button handler for the zero-quantity delete prompt; it moves on to the fragment's discount check
 * through the callback's fragment reference.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final SaleQtyCallback callback;

    ConfirmDeleteListener(SaleQtyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.fragment.checkDiscount();
    }
}
