/*
 * Dialog button handler that moves straight on to the fragment's discount check; it does not look
 * at which button was pressed.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class SaleConfirmDeleteListener implements DialogInterface.OnClickListener{
    final SaleProductDialogFragment fragment;

    SaleConfirmDeleteListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.checkDiscount();
    }
}
