package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Runs the product dialog's confirm step on click.
 */
final class ConfirmClickListener2 implements View.OnClickListener {
    private final SaleProductDialogFragment dialog;

    ConfirmClickListener2(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.requestWeight();
    }
}
