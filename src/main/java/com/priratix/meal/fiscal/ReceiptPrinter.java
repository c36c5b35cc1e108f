/*
 * Shows a non-cancellable progress dialog while a fiscal print job runs on an I/O thread, then
 * delivers the result on the main thread. showUploadDialog runs an ErrDataProvider. The deprecated
 * showUploadDialogForOrder runs a print task for an order and uses AConst.ZFPLAB_CANCEL_RECEIPT as
 * a cancel flag. Links.defsLoaded is cleared when a job starts and set back to true by the two
 * dismiss helpers, which also reset retryCount. The job's subscription is kept in one field so the
 * listeners can release it.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.callback.ErrDataProvider;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.AConst;
import com.evbelor.Links;

public final class ReceiptPrinter {
    /**
     * Retry counter, reset to 0 each time the dialog is closed through dismissDialog or
     * cancelAndDismiss.
     */
    int retryCount;
    long timestamp;
    String vatNumber;
    ErrData error;
    /**
     * Current print job. The show methods set it; releaseSubscription and unsubscribe clear it.
     */
    private rx.Subscription subscription;

    public final void startUpload(Activity activity) {
        // Runs CloseDeviceRunnable on a new plain thread, outside the Rx schedulers.
        new Thread(new CloseDeviceRunnable(this, activity)).start();
    }

    public final void showUploadDialog(final Activity activity, final Dialog dialog, ErrDataProvider provider) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View content = LayoutInflater.from(activity).inflate(R.layout.ml_uploading, null);
        builder.setView(content);
        AlertDialog d = builder.create();
        d.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside taps do not close the dialog, so it must be closed from code,
        // such as the button listener or the result subscriber.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        // Cleared while the job runs; dismissDialog and cancelAndDismiss set it back to true.
        Links.defsLoaded = false;

        WindowManager.LayoutParams params = d.getWindow().getAttributes();
        // Fixes the dialog width at 250dp converted to pixels. The window attributes are changed
        // after show().
        params.width = DensityUtil.dip2px(activity, 250f);
        d.getWindow().setAttributes(params);

        // just("invoice") emits one item, so the provider runs once on the I/O scheduler. The
        // subscriber receives both the caller's dialog and this progress dialog.
        subscription = rx.Observable.just("invoice").map(new ProvideFunc(this, provider)).compose(RxSchedulers.ioToMain())
                .subscribe(new DismissDialogCallback(this, activity, dialog, activity, d));
        d.setOnDismissListener(new DismissResetListener(this));

        content.findViewById(R.id.btn).setOnClickListener(new ClickDismissListener(this, d));

    }

    @Deprecated
    public final void showUploadDialogForOrder(Activity activity, PrintSettings settings, Order order) {

        final int copyCount = settings.copyCount;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.ml_uploading, null);
        builder.setView(content);
        AlertDialog d = builder.create();
        d.getWindow().setGravity(Gravity.CENTER);
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();

        WindowManager.LayoutParams params = d.getWindow().getAttributes();
        params.width = DensityUtil.dip2px(activity, 250f);
        d.getWindow().setAttributes(params);
        // Resets the cancel flag so that an earlier cancelAndDismiss does not affect this print.
        AConst.ZFPLAB_CANCEL_RECEIPT = false;
        Links.defsLoaded = false;
        subscription = rx.Observable.just("invoice").map(new FiscalPrintTask(this, settings, copyCount, order, activity))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ZfpResultCallback(this, activity, activity, d, settings, order));

        d.setOnDismissListener(new DismissCancelListener(this));
        content.findViewById(R.id.btn).setOnClickListener(new ClickCancelListener(this, d));

    }

    /**
     * Normal close: resets retries and sets defsLoaded, leaving the cancel flag unchanged.
     */
    final void dismissDialog(AlertDialog d) {
        retryCount = 0;
        Links.defsLoaded = true;
        d.dismiss();
    }

    /**
     * Like dismissDialog, but first sets AConst.ZFPLAB_CANCEL_RECEIPT to true.
     */
    final void cancelAndDismiss(AlertDialog d) {
        retryCount = 0;
        AConst.ZFPLAB_CANCEL_RECEIPT = true;
        Links.defsLoaded = true;
        d.dismiss();
    }

    /**
     * Unsubscribes only a live subscription and clears the field in every case, so calling it
     * again does nothing more.
     */
    final void releaseSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    final void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
}
