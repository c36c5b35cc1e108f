/*
 * Runs client library setup on a worker thread and, if that setup throws, posts a toast with the
 * error to the activity's UI thread.
 */
package com.evbelor;

import android.app.Activity;

final class ClientInitTask implements Runnable {
    final FiscalPrinterManager manager;
    final Activity activity;

    ClientInitTask(final FiscalPrinterManager manager,
                   final Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Goes through the singleton rather than the manager field.
            FiscalPrinterManager.getInstance().applyClientLibraryDefinitions();
        } catch (Exception ex) {
            activity.runOnUiThread(new ErrorToastRunnable(this, ex));
        }
    }
}
