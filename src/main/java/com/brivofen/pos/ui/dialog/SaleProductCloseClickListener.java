/*
 * Close button handler for the product dialog; it dismisses the Dialog returned by getDialog
 * rather than calling the fragment's own dismiss.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class SaleProductCloseClickListener implements View.OnClickListener {
    private final SaleProductDialogFragment dialog;

    SaleProductCloseClickListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
