/*
 * Click handler holding a ReceiptPrinter and one AlertDialog; any click passes that dialog to the
 * printer's dismissDialog, whichever view was clicked.
 */
package com.priratix.meal.fiscal;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class ClickDismissListener implements View.OnClickListener {
    private final ReceiptPrinter controller;
    private final AlertDialog dialog;

    ClickDismissListener(ReceiptPrinter controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.controller.dismissDialog(this.dialog);
    }
}
