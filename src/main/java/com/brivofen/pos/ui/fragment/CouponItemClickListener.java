/*
 * Row click listener that CouponAdapter2 creates on each bind. It passes its captured coupon and
 * position to the adapter's current item callback, and does nothing if no callback is set.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.bean.CouponBean;

final class CouponItemClickListener implements View.OnClickListener {
    final CouponAdapter2 outer;
    final CouponBean coupon;
    final int position;

    CouponItemClickListener(CouponAdapter2 outer, CouponBean coupon, int position) {
        this.outer = outer;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.outer.itemClickCallback != null) {
            this.outer.itemClickCallback.onCouponClick(this.coupon, this.position);
        }

    }
}
