/*
 * Retries an order upload after device reconfiguration, limited by the retry counter on the shared
 * ReceiptPrinter. The first run after a reset reopens the upload dialog. The next run gives up,
 * shows a failure toast and resets the counter.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.AConst;
import com.evbelor.Links;

final class ZfpRetryRunnable implements Runnable {
    final ZfpResultCallback callback;
    final Activity activity;
    final AlertDialog dialog;
    final PrintSettings settings;
    final Order order;

    ZfpRetryRunnable(ZfpResultCallback callback, Activity activity, AlertDialog dialog, PrintSettings settings, Order order) {
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
        this.settings = settings;
        this.order = order;
    }

    @Override
    public final void run() {
        this.callback.controller.retryCount = this.callback.controller.retryCount + 1;
        // The counter goes from 0 to 1 on the first retry, which proceeds; a second run raises it
        // to 2 and fails. In this class only the failure branch resets it to 0.
        if (this.callback.controller.retryCount > 1) {
            ToastUtil.getInstance().showToast(this.activity, this.activity.getString(R.string.retry_fail));
            this.callback.controller.retryCount = 0;
            // Sets two global flags before closing the dialog; they stay set for any code that
            // reads them later.
            AConst.ZFPLAB_CANCEL_RECEIPT = true;
            Links.defsLoaded = true;
            this.dialog.dismiss();
            return;
        }
        this.callback.controller.showUploadDialogForOrder(this.activity, this.settings, this.order);
    }
}
