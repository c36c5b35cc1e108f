/*
 * Shows a message as a short toast on the activity stored on the given manager. The manager's
 * showToast posts it to the UI thread.
 */
package com.evbelor;

import android.widget.Toast;

final class ManagerToastRunnable implements Runnable {
    final FiscalPrinterManager manager;
    final String message;

    ManagerToastRunnable(final FiscalPrinterManager manager, final String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.manager.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
