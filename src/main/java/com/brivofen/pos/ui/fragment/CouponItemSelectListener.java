/*
 * Checks a coupon picked from the search results before applying it to the sale. The checks run in
 * order and the first one that fails shows a toast and stops. They cover an order total below the
 * rule's minimum, a currency or missing-date problem, a start date not yet reached, an end date
 * already passed, and a coupon already used.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.adapter.CouponCallback;

final class CouponItemSelectListener implements CouponCallback {
    final CouponSearchCallback owner;

    CouponItemSelectListener(CouponSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCouponSelected(CouponBean bean) {
        // 判断是否满足优惠券使用的金额要求
        String value = owner.owner.owner.saleBox.totalView.getText().toString().split(" ")[0];
        if (StringUtils.isEmpty(value)) {
            value = "0";
        }
        double amount = Double.parseDouble(value);
        if (amount < bean.couponRule.useMinPrice) {
            ToastUtil.getInstance().showToast(owner.owner.owner.saleBox.getActivity(), owner.owner.owner.saleBox.getString(R.string.not_meeting_conditions_use));
            return;
        }

        // 做小票时币别不同类型时，不允许使用代金券
        if (!bean.currency.equalsIgnoreCase(KFTApplication.getConf().mSaleOrderCurrency)
                && !bean.couponRule.type.equalsIgnoreCase("Discount") ||
                StringUtils.isEmpty(bean.couponRule.useEndDate) ||
                StringUtils.isEmpty(bean.couponRule.useStartDate)) {
            ToastUtil.getInstance().showToast(owner.owner.owner.saleBox.getActivity(), owner.owner.owner.saleBox.getString(R.string.must_the_same_currency));
            return;
        }
        //判断开始时间；
        String dateBefore = bean.couponRule.useStartDate; // 开始使用时间
        // A negative distance from the start date to today shows the not-yet-usable message and
        // stops.
        int days = DateUtil.twoDateDistance(dateBefore, DateUtil.getCurDateStr("yyyy-MM-dd"));
        if (days < 0) {
            ToastUtil.getInstance().showToast(owner.owner.owner.saleBox.getActivity(), owner.owner.owner.saleBox.getString(R.string.coupon_unused_time));
            return;
        }
        //判断结束时间；
        String dateTo = bean.couponRule.useEndDate; // 结束使用时间
        // A negative distance from today to the end date shows the expired message and stops.
        int overdueDays = DateUtil.twoDateDistance(DateUtil.getCurDateStr("yyyy-MM-dd"), dateTo);
        if (overdueDays < 0) {
            ToastUtil.getInstance().showToast(owner.owner.owner.saleBox.getActivity(), owner.owner.owner.saleBox.getString(R.string.coupon_expired));
            return;
        }
        //判断是否已用；
        if (bean.used) {
            ToastUtil.getInstance().showToast(owner.owner.owner.saleBox.getActivity(), owner.owner.owner.saleBox.getString(R.string.coupon_used));
            return;
        }

        // Only after every check passes is the coupon stored, applied and the dialog dismissed.
        // Dismissing also hides the keyboard through CouponDialogDismissListener.
        owner.owner.owner.saleBox.selectedCoupon = bean;
        owner.owner.owner.saleBox.selectCoupon(bean);
        owner.owner.dialog.dismiss();
    }
}
