/*
 * Applies a coupon picked in the coupons dialog to the pay dialog. It rejects coupons whose
 * minimum spend exceeds the sale total and records either a percentage discount or a fixed amount
 * on the pay dialog. It then appends that amount to the value view's text, recalculates the total
 * and closes the picker.
 */
package com.priratix.meal.dialog;

import android.widget.TextView;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.meal.callback.SelectCallback;

final class CouponSelectListener implements SelectCallback {

    final PayDialog dialog;
    final TextView valueView;
    final CouponsDialog couponsDialog;

    CouponSelectListener(PayDialog dialog, TextView valueView,
                         CouponsDialog couponsDialog) {
        this.dialog = dialog;
        this.valueView = valueView;
        this.couponsDialog = couponsDialog;
    }

    @Override public void onSelect(Object obj) {
        CouponBean couponBean = (CouponBean) obj;

        // Example: with a total of 80 and useMinPrice 100, a toast shows the minimum and the
        // coupon is not applied.
        if (dialog.saleTotalInfo.total < couponBean.couponRule.useMinPrice) {
            ToastUtil.getInstance()
                    .showToast(dialog.getActivity(), dialog.getString(R.string.not_full) + MoneyFormat
                            .formatDouble(couponBean.couponRule.useMinPrice));
            return;
        }

        // Only the first line is kept, so a previous coupon's suffix line is replaced rather than
        // stacked.
        String oldText = valueView.getText().toString().split("\n")[0];
        String newText = oldText;
        // Both fields are cleared so only the newly chosen coupon type affects updateTotal.
        dialog.couponDiscount = 0D;
        dialog.couponMoney = 0D;
        if (couponBean.couponRule.type.equalsIgnoreCase("Discount")) {
            dialog.couponDiscount = couponBean.couponRule.discount;
            if (dialog.couponDiscount != 0D) {
                newText = oldText + "\n-" + MoneyFormat.formatDouble(
                        dialog.couponDiscount) + "%";
            }
        } else {
            // Example: price 5 with couponMultiple 3 gives a couponMoney of 15.
            dialog.couponMoney = couponBean.couponRule.price * couponBean.couponMultiple;
            if (dialog.couponMoney != 0D) {
                newText = oldText + "\n-" + MoneyFormat.formatDouble(
                        dialog.couponMoney) + couponBean.currency;
            }
        }
        dialog.coupon = couponBean;

        valueView.setText(newText);
        dialog.updateTotal();
        couponsDialog.dismiss();
    }
}
