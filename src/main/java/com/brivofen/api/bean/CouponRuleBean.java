/*
 * Rule behind a coupon: its value, its release and use limits, and its date windows, with the
 * dates kept as strings.
 */
package com.brivofen.api.bean;

public class CouponRuleBean {
    public long id;
    public String title;
    public long currencyId;
    public double price;
    public double discount;
    public double releaseMinPrice;
    public double releaseMaxPrice;
    public String useStartDate;
    public String useEndDate;
    public double useMinPrice;
    public String type;
    public long creatorId;
    public String status;
    public String memo;
    public int productCategoryId;
    public String releaseStartDate;
    public String releaseEndDate;
}
