/*
 * Turns a click on a coupon row into a selection. The row's position becomes the adapter's
 * selected position, the whole list is redrawn, and the coupon goes to the listener.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.CouponBean;

final class CouponClickListener implements View.OnClickListener
{
    final CouponAdapter adapter;
    final int position;
    final CouponBean coupon;

    CouponClickListener(CouponAdapter couponAdapter, int position, CouponBean couponBean)
    {
        this.adapter = couponAdapter;
        this.position = position;
        this.coupon = couponBean;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        // There is no null check, so the adapter's listener must be set first.
        this.adapter.listener.onCouponSelected(this.coupon);
    }
}
