/*
 * Receives the CouponBean chosen when a coupon row is clicked.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.CouponBean;

public abstract interface CouponCallback
{
    public abstract void onCouponSelected(CouponBean couponBean);
}
