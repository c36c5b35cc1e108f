package com.brivofen.pos2.ui.dialog;

import android.view.View;

/**
 * Opens the sale dialog's scale settings.
 */
final class ItemDialogClickListener implements View.OnClickListener {
    private final SaleDialog2 dialog;

    ItemDialogClickListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.openScaleSettings();
    }
}
