package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Closes the product dialog when the view is clicked.
 */
final class DismissClickListener2 implements View.OnClickListener {
    private final SaleProductDialogFragment dialog;

    DismissClickListener2(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
