package com.priratix.meal.bean;

/**
 * Holds shipper, shipping number, and a fee with its currency id for one sale order.
 */
public class SaleOrderShipping {
    public long saleOrderId;
    public String shipper;
    public String shippingNo;
    public double shippingFee;
    public int shippingFeeCurrencyId;
}
