/*
 * Click handler holding a ReceiptPrinter and one AlertDialog; any click passes that dialog to the
 * printer's cancelAndDismiss, whichever view was clicked.
 */
package com.priratix.meal.fiscal;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class ClickCancelListener implements View.OnClickListener {
    private final ReceiptPrinter controller;
    private final AlertDialog dialog;

    ClickCancelListener(ReceiptPrinter controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.controller.cancelAndDismiss(this.dialog);
    }
}
