/*
 * Subscriber for NipDialog.queryCustomer that receives the ErrData produced by
 * NipCustomerCallFunc. Code 0 sends the nipData captured at construction, along with the current
 * NIP text, to the dialog's callback. Any other code, or a request error, is shown as a toast.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.priratix.fiscal.pl.PLNipData;

final class NipQueryCallback extends ApiSubscriber {
    final NipDialog dialog;
    final PLNipData nipData;

    NipQueryCallback(NipDialog dialog, Context context, String message, PLNipData nipData) {
        super(context, message);
        this.dialog = dialog;
        this.nipData = nipData;
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(dialog.context, new ErrData(error));
    }

    @Override
    protected final void _onNext(Object model, int apiCode) {
        // The cast holds because the mapped stream emits only what NipCustomerCallFunc returns.
        ErrData result = (ErrData) model;
        if (result.code == 0) {
            if (dialog.callback != null) {
                dialog.callback.onNipSaved(dialog.self, nipData, dialog.nipEdit.getText().toString());
            }
        } else {
            ToastUtil.getInstance().showToast(dialog.context, result);
        }
    }
}
