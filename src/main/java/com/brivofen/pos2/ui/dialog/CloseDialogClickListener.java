/*
 * Click handler for the TaxDialog close icon; it dismisses the whole dialog fragment, not just a
 * single view.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    private final TaxDialog dialog;

    CloseDialogClickListener(TaxDialog taxDialog) {
        this.dialog = taxDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
