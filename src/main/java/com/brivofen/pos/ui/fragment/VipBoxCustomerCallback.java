/*
 * Handles the response to a customer lookup started by VipBoxCustomerSelectListener. On success it
 * stores the customer on the fragment, redraws it with setCustomer, and notifies the selection
 * listener. On failure it toasts the server's error message.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class VipBoxCustomerCallback extends ApiSubscriber {

    final VipBoxCustomerSelectListener owner;

    VipBoxCustomerCallback(final VipBoxCustomerSelectListener owner, Context context) {
        super(context, true);
        this.owner = owner;
    }

    @Override
    protected void _onError(String message) {
        ToastUtil.getInstance().showToast(owner.fragment.getActivity(), message, true);
    }

    @Override
    protected void _onNext(Object data, int cmd) {
        ResData<CustomerBean> res = (ResData<CustomerBean>) data;
        // Error code 0 means success. Any other code sends res.error.message through the same
        // toast path as transport errors.
        if (0 == res.error.code) {
            // Assigned before setCustomer and the listener call, so both see the newly fetched
            // customer.
            owner.fragment.customer = res.data;
            owner.fragment.setCustomer(owner.fragment.customer);

            if (owner.fragment.selectionListener != null) {
                owner.fragment.selectionListener.onCustomerSelected(owner.fragment.customer);
            }
        } else {
            _onError(res.error.message);
        }
    }

}
