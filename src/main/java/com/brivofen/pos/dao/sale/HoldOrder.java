/*
 * Holds the header values of one held order (number, memo, total, creation time, member, desk,
 * seller and currency) as public fields that also have plain getters and setters. Nothing here
 * computes, validates or formats, so every rule about these values lives with the callers.
 */
package com.brivofen.pos.dao.sale;

public class HoldOrder {
    public Long id;
    public String orderNo;
    public String memo;
    /**
     * Kept as a double, so decimal amounts are stored only approximately; any rounding to a
     * currency's precision happens outside this class.
     */
    public double total;
    /**
     * Kept as text; no date format is enforced here.
     */
    public String createTime;
    public String vipId;
    public String deskId;
    /**
     * An int here, while the scanned-line class below keeps its seller id as a long, so moving the
     * value between them needs a cast.
     */
    public int salerId;
    public String currency;
    public int currencyType;

    public HoldOrder() {
    }

    /**
     * Assigns all ten fields in declaration order; several adjacent parameters are Strings, so a
     * swapped argument still compiles.
     */
    public HoldOrder(Long id, String orderNo, String memo, double total, String createTime, String vipId, String deskId, int salerId, String currency, int currencyType) {
        this.id = id;
        this.orderNo = orderNo;
        this.memo = memo;
        this.total = total;
        this.createTime = createTime;
        this.vipId = vipId;
        this.deskId = deskId;
        this.salerId = salerId;
        this.currency = currency;
        this.currencyType = currencyType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getCurrencyType() {
        return this.currencyType;
    }

    public String getDeskId() {
        return this.deskId;
    }

    public Long getId() {
        return this.id;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getSalerId() {
        return this.salerId;
    }

    public double getTotal() {
        return this.total;
    }

    public String getVipId() {
        return this.vipId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
