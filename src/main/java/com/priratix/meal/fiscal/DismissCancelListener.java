/*
 * Dismiss listener that calls the controller's releaseSubscription each time the attached dialog
 * closes, without looking at the dialog argument.
 */
package com.priratix.meal.fiscal;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnDismissListener {
    private final ReceiptPrinter controller;

    DismissCancelListener(ReceiptPrinter controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.controller.releaseSubscription();
    }
}
