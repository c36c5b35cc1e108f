/*
 * Reports whether the adapter already holds a coupon with the same id, compared
 * case-insensitively. The input object is ignored, and an empty list gives false.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;

import rx.functions.Func1;

final class CouponExistsFunc implements Func1 {
    final SaleBoxFragment fragment;
    final CouponBean coupon;

    CouponExistsFunc(SaleBoxFragment fragment, CouponBean coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override
    public final Object call(Object object) {
        int index = 0;
        boolean exists = false;

        while (index < this.fragment.couponAdapter.getCoupons().size()) {
            // exists keeps the result of the last comparison, so it is true only when the loop
            // stopped on a match.
            exists = this.fragment.couponAdapter.getCoupons().get(index).couponId.equalsIgnoreCase(this.coupon.couponId);
            if (exists) {
                break;
            }

            ++index;
        }

        return exists;
    }
}
