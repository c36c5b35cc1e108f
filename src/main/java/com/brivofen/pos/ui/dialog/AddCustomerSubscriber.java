/*
 * Handles the result of the add-customer request. A response whose data has a positive id passes
 * that id to CustomerDialog.applyCustomerId, which starts the follow-up update; any other response
 * is shown as a toast.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class AddCustomerSubscriber extends ApiSubscriber {
    final CustomerDialog dialog;

    AddCustomerSubscriber(CustomerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final void _onNext(Object object, int what) {
        ResData<CustomerBean> res = (ResData<CustomerBean>) object;
        if (res != null && res.data != null && res.data.id > 0) {
            this.dialog.applyCustomerId(res.data.id);
        } else {
            // A null response or a missing error falls back to the fixed message, and an id of 0
            // or less also counts as a failure.
            this._onError(res != null && res.error != null ? res.error.message : "Failed to add customer");
        }
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(this.dialog.getContext(), message);
    }
}
