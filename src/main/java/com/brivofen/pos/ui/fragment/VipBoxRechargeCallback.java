/*
 * Handles the server reply to a customer recharge. A reply carrying a record with a positive id
 * counts as saved: it adds the amount to the customer's bcCustomerPay and redraws via setCustomer.
 * Any other reply reports failure. Both outcomes are shown through _onError, which only toasts the
 * given text.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.CustomerPayBean;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class VipBoxRechargeCallback extends ApiSubscriber {

    final VipBoxFragment fragment;

    VipBoxRechargeCallback(final VipBoxFragment fragment, Context context, String topic) {
        super(context, topic);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String message) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), message);
    }

    @Override
    protected void _onNext(Object data, int cmd) {
        ResData<CustomerPayBean> res = (ResData<CustomerPayBean>) data;
        if (res != null && res.data != null && res.data.id > 0) {
            _onError(fragment.getString(R.string.submit_success));
            // The balance is updated locally without fetching the customer again. For example, 50
            // plus a returned amount of 20 shows 70.
            fragment.customer.bcCustomerPay += res.data.amount;
            fragment.setCustomer(fragment.customer);
        } else {
            _onError(fragment.getString(R.string.submit_fail));
        }
    }

}
