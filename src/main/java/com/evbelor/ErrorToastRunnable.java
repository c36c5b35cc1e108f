/*
 * Shows an exception's message as a long toast on the activity held by the ClientInitTask that
 * caught it. It runs on the UI thread.
 */
package com.evbelor;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
    final ClientInitTask task;
    final Exception exception;

    ErrorToastRunnable(final ClientInitTask task, final Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity, this.exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
