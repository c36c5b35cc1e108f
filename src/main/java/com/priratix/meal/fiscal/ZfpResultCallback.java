/*
 * Handles the result of a fiscal upload for one order and its dialog. Errors show a toast prefixed
 * with the app version. Code 0 only closes the dialog. Code 40 closes the open receipt and uploads
 * again. Code 30 reconfigures the device and retries through ZfpReconnectCallback. Any other code
 * is shown as a toast.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.Conf;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.ZfpController;

final class ZfpResultCallback extends ApiSubscriber {
    /**
     * These fields are package-visible so ZfpRetryRunnable can reach the controller's retry
     * counter and upload method through this callback.
     */
    final ReceiptPrinter controller;
    final Activity activity;
    final AlertDialog dialog;
    final PrintSettings settings;
    final Order order;

    ZfpResultCallback(ReceiptPrinter controller, Context context, Activity activity, AlertDialog dialog, PrintSettings settings, Order order) {
        super(context);
        this.controller = controller;
        this.activity = activity;
        this.dialog = dialog;
        this.settings = settings;
        this.order = order;
    }

    @Override
    protected final void _onError(String message) {
        String x = Conf.getVersionName(this.activity) + "-";
        ToastUtil.getInstance().showToast(this.activity, new ErrData(x + message));
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected final void _onNext(Object data, int api) {
        ErrData errData = (ErrData) data;
        if (errData.code != 0) {
            // Matching uses contains, so any message holding "ErrCode: 40", such as "ErrCode:
            // 401", takes this branch; it is tested before code 30.
            if (errData.message.contains("ErrCode: 40")) {
                // Replaces the device message with a fixed prompt before showing it.
                errData.message = "请到税控设置里点击现金关闭收据";
                ToastUtil.getInstance().showToast(this.activity, errData);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                FiscalPrinterManager.closeReceipt();
                this.controller.showUploadDialogForOrder(this.activity, this.settings, this.order);
            } else if (errData.message.contains("ErrCode: 30")) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                // Returns early so the dialog is not dismissed again here; the dialog reference
                // goes along to the retry, which dismisses it if the retry gives up.
                ZfpController.getInstance().configureDevice(this.activity, new ZfpReconnectCallback(this, this.activity, this.dialog, this.settings, this.order));
                return;
            } else {
                ToastUtil.getInstance().showToast(this.activity, errData);
            }
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
