/*
 * Runs the fiscal printer manager's applyClientLibraryDefinitions step and, when it throws, passes
 * the exception to ShowErrorRunnable on the activity's UI thread.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.evbelor.FiscalPrinterManager;

final class CloseDeviceRunnable implements Runnable {
    final ReceiptPrinter owner; // Parent reference
    final Activity activity;

    CloseDeviceRunnable(ReceiptPrinter owner, Activity act) {
        this.owner = owner;
        this.activity = act;
    }

    @Override
    public final void run() {
        try {
            FiscalPrinterManager.getInstance().applyClientLibraryDefinitions();
        } catch (Exception ex) {
            // runOnUiThread makes sure the toast is created on the UI thread, whichever thread
            // runs this.
            activity.runOnUiThread(new ShowErrorRunnable(this, ex));
        }
    }
}
