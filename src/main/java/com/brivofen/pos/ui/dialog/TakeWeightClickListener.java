package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Asks the scale for a weight reading through requestWeight on click.
 */
final class TakeWeightClickListener implements View.OnClickListener {
    private final SaleProductDialogFragment dialog;

    TakeWeightClickListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.requestWeight();
    }
}
