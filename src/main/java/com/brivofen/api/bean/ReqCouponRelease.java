/*
 * Request body for releasing a coupon rule, tied to a POS order.
 */
package com.brivofen.api.bean;

/**
 * 优惠券释放请求对象
 */

public class ReqCouponRelease {

    public long couponRuleId;
    public int multiple;
    public String posOrderId;
    public String couponId;
}
