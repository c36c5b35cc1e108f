package com.brivofen.pos2.bean;

/** The total sold at one VAT rate. */
public class TaxInfo {
    public double vatRate;
    public double total;
}
