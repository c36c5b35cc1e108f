/*
 * Turns an amount confirmed in the money dialog into an advance-pay CustomerPayBean for the
 * fragment's current customer, in the currency given at construction. It submits the bean via
 * VipBoxFragment.submitCustomerPay, whose reply is handled elsewhere. Empty input, a lone ".",
 * amounts of zero or less, and input with no customer set are dropped without any message.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.CustomerPayBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;

final class VipBoxRechargeInputListener implements MoneyInputCallback {

    final VipBoxFragment fragment;
    final CurrencyBean currency;

    VipBoxRechargeInputListener(final VipBoxFragment fragment, final CurrencyBean currency) {
        this.fragment = fragment;
        this.currency = currency;
    }

    @Override
    public void onInputConfirmed(Dialog dialog, String value) {
        // A lone "." is rejected here because Double.parseDouble would throw on it.
        if(!StringUtils.isEmpty(value) && !value.equals(".")){
            double money = Double.parseDouble(StringUtils.isEmpty(value)?"0":value);
            if(money <= 0){
                return;
            }

            if (fragment.customer == null) {
                return;
            }
            CustomerPayBean customerPayBean = new CustomerPayBean();
            customerPayBean.currencyId = currency.id;
            customerPayBean.customerId = fragment.customer.id;
            // The parsed value is sent as is; for example, "25.5" submits an amount of 25.5.
            customerPayBean.amount = money;
            customerPayBean.type = "AdvancePay";
            customerPayBean.memo = "收银机充值";
            VipBoxFragment.submitCustomerPay(fragment, customerPayBean);
        }

    }
}
