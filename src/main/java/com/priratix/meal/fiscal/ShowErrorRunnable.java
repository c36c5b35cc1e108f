/*
 * Shows an exception's message as a long toast on the activity of the CloseDeviceRunnable that
 * posted it; that runnable places it on the UI thread.
 */
package com.priratix.meal.fiscal;

import android.widget.Toast;

final class ShowErrorRunnable implements Runnable {
    final CloseDeviceRunnable parent; // Parent reference
    final Exception exception;

    ShowErrorRunnable(CloseDeviceRunnable closeRunnable, Exception ex) {
        this.parent = closeRunnable;
        this.exception = ex;
    }

    @Override
    public final void run() {
        // The message may be null.
        Toast.makeText(parent.activity, exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
