/*
 * Holds the string key for the shop setting that enables coupon use.
 */
package com.brivofen.pos.global;

public class ShopConst {
    public static final String ENABLE_COUPON_USE = "EnableCouponUse";  // 优惠劵使用
}
