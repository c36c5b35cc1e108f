package com.priratix.meal.db;

import java.util.List;

/**
 * Pending order header holding saler, desk, VIP and currency details, counts, totals, a memo and
 * delivery contact, with its PreItem lines in items. Data is reachable both through public fields
 * and through getter and setter pairs that only read or write the field. The long constructor
 * fills the header columns but not batchTime, byBatch, packAll, addDish or items, so those keep
 * their defaults until set directly.
 */
public class PreOrder {

    /**
     * Boxed id; it stays null when the no-argument constructor is used.
     */
    public Long id;
    public String diurnalNum;
    public String orderNo;
    public String dateTime;
    public int posId;
    public int salerId;
    public String salerName;
    public int currencyId;
    public String currencyCode;
    public String currencyName;
    /**
     * Stored with the currency id, code and name; no method here rounds number or total with it.
     */
    public int currencyDecimals;
    public long deskId;
    public String deskTitle;
    public long vipId;
    public String vipName;
    /**
     * number and total are stored values; neither is recomputed from items.
     */
    public double number;
    public double total;
    public String memo;
    /**
     * QTY is an int while number is a double; nothing here keeps the two in step.
     */
    public int QTY;
    public String deliveryPhone;
    public String deliveryAddress;
    /**
     * batchTime, byBatch, packAll and addDish have no constructor parameters or accessors; only
     * direct field access sets them.
     */
    public String batchTime;
    public boolean byBatch;
    public boolean packAll;
    public boolean addDish;
    /**
     * Line items; no constructor fills this list, so it is null until assigned.
     */
    public List<PreItem> items;

    /**
     * Leaves every field at its Java default: id and items null, numbers 0, flags false.
     */
    public PreOrder() {
    }

    /**
     * Copies each argument into the same-named field with no checks, in field declaration order
     * from id to deliveryAddress.
     */
    public PreOrder(Long id, String diurnalNum, String orderNo, String dateTime, int posId, int salerId, String salerName, int currencyId, String currencyCode, String currencyName, int currencyDecimals, long deskId, String deskTitle, long vipId, String vipName, double number, double total, String memo, int QTY, String deliveryPhone, String deliveryAddress) {
        this.id = id;
        this.diurnalNum = diurnalNum;
        this.orderNo = orderNo;
        this.dateTime = dateTime;
        this.posId = posId;
        this.salerId = salerId;
        this.salerName = salerName;
        this.currencyId = currencyId;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.currencyDecimals = currencyDecimals;
        this.deskId = deskId;
        this.deskTitle = deskTitle;
        this.vipId = vipId;
        this.vipName = vipName;
        this.number = number;
        this.total = total;
        this.memo = memo;
        this.QTY = QTY;
        this.deliveryPhone = deliveryPhone;
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Getters return the stored field unchanged; getQTY and setQTY keep the upper-case field name.
     */
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public int getCurrencyDecimals() {
        return this.currencyDecimals;
    }

    public int getCurrencyId() {
        return this.currencyId;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public String getDeliveryPhone() {
        return this.deliveryPhone;
    }

    public long getDeskId() {
        return this.deskId;
    }

    public String getDeskTitle() {
        return this.deskTitle;
    }

    public String getDiurnalNum() {
        return this.diurnalNum;
    }

    /**
     * Returns null when no id was given.
     */
    public Long getId() {
        return this.id;
    }

    public String getMemo() {
        return this.memo;
    }

    public double getNumber() {
        return this.number;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getPosId() {
        return this.posId;
    }

    public int getQTY() {
        return this.QTY;
    }

    public int getSalerId() {
        return this.salerId;
    }

    public String getSalerName() {
        return this.salerName;
    }

    public double getTotal() {
        return this.total;
    }

    public long getVipId() {
        return this.vipId;
    }

    public String getVipName() {
        return this.vipName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyDecimals(int currencyDecimals) {
        this.currencyDecimals = currencyDecimals;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeskId(long deskId) {
        this.deskId = deskId;
    }

    public void setDeskTitle(String deskTitle) {
        this.deskTitle = deskTitle;
    }

    public void setDiurnalNum(String diurnalNum) {
        this.diurnalNum = diurnalNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
