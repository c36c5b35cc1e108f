/*
 * Dismiss listener that calls the controller's unsubscribe each time the attached dialog closes;
 * the dialog argument is not consulted.
 */
package com.priratix.meal.fiscal;

import android.content.DialogInterface;

final class DismissResetListener implements DialogInterface.OnDismissListener {
    private final ReceiptPrinter controller;

    DismissResetListener(ReceiptPrinter controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.controller.unsubscribe();
    }
}
