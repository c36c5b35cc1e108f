/*
 * Receives the result of a coupon-exists check. It appends the coupon to the adapter only when the
 * result is false, then updates couponLayout visibility.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.rx.ApiSubscriber;

final class CouponRemoveSubscriber extends ApiSubscriber {
    final SaleBoxFragment fragment;
    final CouponBean coupon;

    CouponRemoveSubscriber(SaleBoxFragment fragment, Context context, CouponBean coupon) {
        super(context);
        this.fragment = fragment;
        this.coupon = coupon;
    }

    /**
     * Errors are not handled, so a failed check leaves the list unchanged.
     */
    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object object, int code) {
        // Add the coupon only if it is not in the list yet
        if (!((Boolean) object).booleanValue()) {
            this.fragment.couponAdapter.addCoupon(this.coupon);
            // couponLayout is hidden while the list has coupons and shown when it is empty.
            this.fragment.couponLayout.setVisibility(this.fragment.couponAdapter.getCoupons().size() > 0 ? View.GONE : View.VISIBLE);
        }

    }
}
