/*
 * List response for coupon rules, with its count held as a long.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.dao.coupon.CouponRule;

import java.util.List;

public class CouponRulesData {
    public List<CouponRule> couponRules;
    public long total;

}
