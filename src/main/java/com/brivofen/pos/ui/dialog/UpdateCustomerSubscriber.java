/*
 * Handles the result of the customer update that follows a successful add. A response with a
 * positive id replaces the dialog's customer with the server's bean, reports it to the select
 * callback if one is set, and closes the dialog. Any other response only shows a toast and leaves
 * the dialog open.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class UpdateCustomerSubscriber extends ApiSubscriber {
    final CustomerDialog dialog;

    UpdateCustomerSubscriber(CustomerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final void _onNext(Object object, int what) {
        ResData<CustomerBean> res = (ResData<CustomerBean>) object;
        if (res != null && res.data != null && res.data.id > 0) {
            // The server's bean replaces the local one, so the callback receives the values as
            // saved.
            this.dialog.customer = res.data;
            if (this.dialog.callback != null) {
                this.dialog.callback.onCustomerSelected(this.dialog.customer);
            }
            this.dialog.hideKeyboardAndDismiss();
        } else {
            // A null response or a missing error falls back to the fixed text; the form stays
            // filled so confirm can be pressed again.
            this._onError(res != null && res.error != null ? res.error.message : "Failed to save customer");
        }
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(this.dialog.getContext(), message);
    }
}
