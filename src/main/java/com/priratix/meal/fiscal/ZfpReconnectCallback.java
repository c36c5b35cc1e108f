/*
 * Device-configured callback used after ZfpResultCallback sees error code 30. It carries that
 * callback's activity, dialog, settings and order. On completion it schedules a ZfpRetryRunnable
 * with them on the activity's UI thread, so the retry acts on the same receipt and dialog.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.DeviceConfiguredCallback;

final class ZfpReconnectCallback implements DeviceConfiguredCallback {
    private final ZfpResultCallback callback;
    private final Activity activity;
    private final AlertDialog dialog;
    private final PrintSettings settings;
    private final Order order;

    ZfpReconnectCallback(ZfpResultCallback callback, Activity activity, AlertDialog dialog, PrintSettings settings, Order order) {
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
        this.settings = settings;
        this.order = order;
    }

    @Override
    public final void onComplete() {
        this.activity.runOnUiThread(new ZfpRetryRunnable(this.callback, this.activity, this.dialog, this.settings, this.order));
    }
}
