/*
 * Runnable that shows its message as a long Toast in the given activity; ZfpController.showToast
 * posts it with runOnUiThread so the Toast is created on the UI thread.
 */
package com.evbelor;

import android.app.Activity;
import android.widget.Toast;

/**
 * 显示 Toast
 */
final class ToastRunnable implements Runnable {

    final ZfpController owner;
    final Activity activity;
    final String message;

    ToastRunnable(ZfpController controller, Activity activity, String message) {
        this.owner = controller;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message,
                Toast.LENGTH_LONG).show();
    }
}
