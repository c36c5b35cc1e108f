package com.brivofen.pos2.bean;

import java.io.Serializable;

/** Totals of a payment as receipts and the customer display show them. */
public class PayInfo implements Serializable {
    public double total;
    public double totalPay;
    public double totalVatPrice;
    public double vatRate;
    public double totalPricePreTax;
    public String memo;
}
