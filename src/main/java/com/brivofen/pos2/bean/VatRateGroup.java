package com.brivofen.pos2.bean;

/** The total of an order at one VAT rate. */
public class VatRateGroup {
    public double vatRate;
    public double total;

    public VatRateGroup() {
    }

    public VatRateGroup(double vatRate, double total) {
        this.vatRate = vatRate;
        this.total = total;
    }
}
