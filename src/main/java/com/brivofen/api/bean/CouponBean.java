/*
 * Coupon record as received from the server, with its rule and its owning customer nested inside
 * it.
 */
package com.brivofen.api.bean;

import com.google.gson.annotations.SerializedName;

public class CouponBean {
    public long id;
    public String couponId;
    /**
     * Gson reads and writes this field under the JSON key multiple.
     */
    @SerializedName("multiple")
    public int couponMultiple;
    public long couponRuleId;
    public String code;
    public double money;
    public String currency;
    public String name;
    public String memo;
    public long releaseOrderId;
    public String releasePosOrderId;
    public String currencyCode;
    public boolean used;
    public boolean deleted;
    public CouponRuleBean couponRule;
    public CustomerBean customer;

    public CouponBean() {

    }

    /**
     * Only code, money and currency are set here; every other field keeps its default.
     */
    public CouponBean(String code, double money, String currency) {
        this.code = code;
        this.money = money;
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Returns the code, or an empty string when it is null, so a coupon without a code shows
        // as blank text.
        if (code != null) {
            return code.toString();
        }
        return "";
    }
}
