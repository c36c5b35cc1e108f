/*
 * Holds one shift-handover summary: when it happened, the currency, the overall sales amount with
 * separate cash, card, wxPay and alipay amounts, order and people counts, a string of orders, and
 * the saler. Every field is public and also has a plain getter and setter, with no calculation or
 * validation, so actualTotal is kept as given rather than summed from the payment fields.
 */
package com.brivofen.pos.dao.order;

public class ShiftOrder {
    //id 是交班的id

    public Long id;
    public String shiftTime;//交班时间
    public String currency;//货币
    public double actualTotal;//总销售金额
    public double receiptCash;
    public double cardPay;
    public double wxPay;
    public double alipay;
    /**
     * OrderQTY, PeopleQTY and Orders start with a capital letter. Their constructor and setter
     * parameters differ from them only in case, so those methods assign to them without this.
     */
    public int OrderQTY;//订单数
    public int PeopleQTY;//人数
    /**
     * The class never splits or parses this string, so its format is set by whatever code writes
     * it.
     */
    public String Orders;//销售帖子字符串

    /**
     * salerId is an int, while id is a boxed Long that stays null after the no-argument
     * constructor.
     */
    public int salerId;//SalerId
    public String salerName;//Saler Name

    public int createTime;
    public int updateTime;

    public ShiftOrder() {
    }

    /**
     * Copies all fifteen arguments into the fields without checks; orderQTY, peopleQTY and orders
     * go to the capitalised fields.
     */
    public ShiftOrder(Long id, String shiftTime, String currency, double actualTotal, double receiptCash, double cardPay, double wxPay, double alipay, int orderQTY, int peopleQTY, String orders, int salerId, String salerName, int createTime, int updateTime) {
        this.id = id;
        this.shiftTime = shiftTime;
        this.currency = currency;
        this.actualTotal = actualTotal;
        this.receiptCash = receiptCash;
        this.cardPay = cardPay;
        this.wxPay = wxPay;
        this.alipay = alipay;
        OrderQTY = orderQTY;
        PeopleQTY = peopleQTY;
        Orders = orders;
        this.salerId = salerId;
        this.salerName = salerName;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public double getActualTotal() {
        return actualTotal;
    }

    public double getAlipay() {
        return alipay;
    }

    public double getCardPay() {
        return cardPay;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getId() {
        return id;
    }

    public int getOrderQTY() {
        return OrderQTY;
    }

    public String getOrders() {
        return Orders;
    }

    public int getPeopleQTY() {
        return PeopleQTY;
    }

    public double getReceiptCash() {
        return receiptCash;
    }

    public int getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public double getWxPay() {
        return wxPay;
    }

    /**
     * Setters only assign, so changing a payment amount leaves actualTotal as it was.
     */
    public void setActualTotal(double actualTotal) {
        this.actualTotal = actualTotal;
    }

    public void setAlipay(double alipay) {
        this.alipay = alipay;
    }

    public void setCardPay(double cardPay) {
        this.cardPay = cardPay;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderQTY(int orderQTY) {
        OrderQTY = orderQTY;
    }

    public void setOrders(String orders) {
        Orders = orders;
    }

    public void setPeopleQTY(int peopleQTY) {
        PeopleQTY = peopleQTY;
    }

    public void setReceiptCash(double receiptCash) {
        this.receiptCash = receiptCash;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setWxPay(double wxPay) {
        this.wxPay = wxPay;
    }


}
