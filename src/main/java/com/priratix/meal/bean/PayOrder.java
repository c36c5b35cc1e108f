package com.priratix.meal.bean;

/**
 * Mutable payment record of amounts, a pay type, a paid currency id and the sale order id, with no
 * logic.
 */
public class PayOrder {
    public int paidCurrencyId;
    public double finPay;
    public double change;
    public double wipedChange;
    public String memo;
    public double discount;
    public double serviceCharge;
    public double shippingFee;
    public double cardPay;
    public double totalPayable;
    public int payType;
    public long saleOrderId;
    public double total;
    public double baseTotal;
}
