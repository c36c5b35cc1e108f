/*
 * Request body for using a coupon under its rule.
 */
package com.brivofen.api.bean;

/**
 * 优惠券使用请求对象
 */

public class ReqCouponUse {

    public long couponRuleId;
    public int multiple;
    public String couponId;
}
