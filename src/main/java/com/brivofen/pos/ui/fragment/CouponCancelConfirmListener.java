/*
 * Removes the coupon at the stored position when the cancel dialog is confirmed, then sets the
 * coupon layout's visibility from how many coupons remain.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.brivofen.api.bean.CouponBean;

final class CouponCancelConfirmListener implements DialogInterface.OnClickListener {
    final CouponCancelListener owner;
    final int position;

    CouponCancelConfirmListener(CouponCancelListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface confirmDialog, int which) {
        owner.saleBox.couponAdapter.removeCoupon((CouponBean) owner.saleBox.couponAdapter.getItem(position));
        // While coupons are still listed the layout is set GONE; once none are left it is set
        // VISIBLE.
        owner.saleBox.couponLayout.setVisibility(owner.saleBox.couponAdapter.getCoupons().size() > 0 ? View.GONE : View.VISIBLE);
    }
}
