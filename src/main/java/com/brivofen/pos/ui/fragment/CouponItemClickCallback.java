/*
 * Receives the coupon and list position of a tapped coupon row.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;

interface CouponItemClickCallback {
    void onCouponClick(CouponBean coupon, int position);
}
