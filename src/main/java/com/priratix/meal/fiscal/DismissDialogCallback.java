/*
 * Handles the result of a request made for ReceiptPrinter: on success it closes the given dialog,
 * on a non-zero code it toasts that ErrData, and in every outcome it closes the alert dialog when
 * one was passed.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.global.Conf;

final class DismissDialogCallback extends ApiSubscriber {
    final ReceiptPrinter owner; // Parent reference
    final Dialog dialog;
    final Activity activity;
    final AlertDialog alertDialog;

    DismissDialogCallback(ReceiptPrinter owner, Context context, Dialog dlg, Activity act, AlertDialog alertDlg) {
        super(context);
        this.owner = owner;
        this.dialog = dlg;
        this.activity = act;
        this.alertDialog = alertDlg;
    }

    @Override
    protected final void _onError(String msg) {
        // The toast text is the app version name plus a hyphen; the incoming msg is not part of
        // it.
        String errText = Conf.getVersionName(activity) + "-";
        ToastUtil.getInstance().showToast(activity, new ErrData(errText));
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected final void _onNext(Object obj, int code) {
        // obj must be an ErrData, or this cast throws ClassCastException.
        ErrData err = (ErrData)obj;
        if (err.code == 0) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ToastUtil.getInstance().showToast(activity, err);
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
