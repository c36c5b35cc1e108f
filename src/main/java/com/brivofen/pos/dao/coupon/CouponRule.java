/*
 * Holds one coupon rule as public fields with matching getters and setters. An instance is filled
 * in one of three ways: by the no-argument constructor plus setters, by Gson from JSON, or by the
 * full constructor. toBean turns the rule into a CouponRuleBean, copying the title, amounts, use
 * and release windows, status, memo and type. Not everything crosses over: the currency object and
 * the four currency and category fields stay behind. The bean's id is taken from gRuleId, not from
 * ruleId.
 */
package com.brivofen.pos.dao.coupon;

import com.google.gson.annotations.SerializedName;
import com.brivofen.api.bean.CouponRuleBean;
import com.brivofen.api.bean.CurrencyBean;

public class CouponRule {

    /**
     * Neither constructor sets this field and toBean does not read it, so it is reached only
     * through the public field, for example when Gson fills it from a nested JSON object.
     */
    public CurrencyBean currency;
    /**
     * Gson maps the JSON key "id" to this field, so an incoming id lands in ruleId, while gRuleId
     * is matched under its own field name.
     */
    @SerializedName("id")
    public long ruleId;
    /**
     * This is a boxed Long, so it can be null. toBean copies this value, not ruleId, into the
     * bean's id, so code that expects the bean to carry ruleId will see gRuleId instead.
     */
    public Long gRuleId;
    public String title;

    /**
     * The amounts below are plain doubles that toBean copies unchanged. Nothing in this class
     * checks that releaseMinPrice is at most releaseMaxPrice or that any amount is non-negative.
     */
    public double discount;
    public double price;
    public double useMinPrice;
    /**
     * The use and release dates are kept as raw strings and are never parsed here, so their format
     * is whatever the caller or the JSON supplies.
     */
    public String useStartDate;
    public String useEndDate;
    public double releaseMinPrice;
    public double releaseMaxPrice;
    public String releaseStartDate;
    public String releaseEndDate;

    public String type;
    public String status;
    public String memo;

    /**
     * These four fields are set only by the full constructor, their setters or the public fields,
     * and toBean leaves them out. A change made to them is therefore lost when the rule is turned
     * into a bean.
     */
    public int currencyId;
    public int productCategoryId;
    public String currencyName;
    public String currencyExchangeRate;

    public CouponRule() {
    }

    /**
     * Takes every field except currency. gRuleId comes first and ruleId second, which differs from
     * the declaration order. Because one is Long and the other long, swapping the two arguments
     * still compiles through boxing, so check their order at each call site.
     */
    public CouponRule(Long gRuleId, long ruleId, String title, double discount, double price, double useMinPrice, String useStartDate, String useEndDate, double releaseMinPrice, double releaseMaxPrice, String releaseStartDate, String releaseEndDate, String type, String status, String memo, int currencyId, int productCategoryId, String currencyName, String currencyExchangeRate) {
        this.gRuleId = gRuleId;
        this.ruleId = ruleId;
        this.title = title;
        this.discount = discount;
        this.price = price;
        this.useMinPrice = useMinPrice;
        this.useStartDate = useStartDate;
        this.useEndDate = useEndDate;
        this.releaseMinPrice = releaseMinPrice;
        this.releaseMaxPrice = releaseMaxPrice;
        this.releaseStartDate = releaseStartDate;
        this.releaseEndDate = releaseEndDate;
        this.type = type;
        this.status = status;
        this.memo = memo;
        this.currencyId = currencyId;
        this.productCategoryId = productCategoryId;
        this.currencyName = currencyName;
        this.currencyExchangeRate = currencyExchangeRate;
    }

    public String getCurrencyExchangeRate() {
        return currencyExchangeRate;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public double getDiscount() {
        return discount;
    }

    public Long getGRuleId() {
        return gRuleId;
    }

    public String getMemo() {
        return memo;
    }

    public double getPrice() {
        return price;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public String getReleaseEndDate() {
        return releaseEndDate;
    }

    public double getReleaseMaxPrice() {
        return releaseMaxPrice;
    }

    public double getReleaseMinPrice() {
        return releaseMinPrice;
    }

    public String getReleaseStartDate() {
        return releaseStartDate;
    }

    public long getRuleId() {
        return ruleId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public double getUseMinPrice() {
        return useMinPrice;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setCurrencyExchangeRate(String currencyExchangeRate) {
        this.currencyExchangeRate = currencyExchangeRate;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGRuleId(Long gRuleId) {
        this.gRuleId = gRuleId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setReleaseEndDate(String releaseEndDate) {
        this.releaseEndDate = releaseEndDate;
    }

    public void setReleaseMaxPrice(double releaseMaxPrice) {
        this.releaseMaxPrice = releaseMaxPrice;
    }

    public void setReleaseMinPrice(double releaseMinPrice) {
        this.releaseMinPrice = releaseMinPrice;
    }

    public void setReleaseStartDate(String releaseStartDate) {
        this.releaseStartDate = releaseStartDate;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public void setUseMinPrice(double useMinPrice) {
        this.useMinPrice = useMinPrice;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    /**
     * Creates a new bean on each call and copies values field by field, so later changes to this
     * rule do not show up in a bean that was already returned.
     */
    public CouponRuleBean toBean() {
        CouponRuleBean ruleBean = new CouponRuleBean();
        ruleBean.id = this.gRuleId;
        ruleBean.title = this.title;
        ruleBean.price = this.price;
        ruleBean.discount = this.discount;
        ruleBean.useMinPrice = this.useMinPrice;
        ruleBean.useStartDate = this.useStartDate;
        ruleBean.useEndDate = this.useEndDate;
        ruleBean.releaseMinPrice = this.releaseMinPrice;
        ruleBean.releaseMaxPrice = this.releaseMaxPrice;
        ruleBean.releaseStartDate = this.releaseStartDate;
        ruleBean.releaseEndDate = this.releaseEndDate;
        ruleBean.status = this.status;
        ruleBean.memo = this.memo;
        ruleBean.type = this.type;
        return ruleBean;
    }
}
