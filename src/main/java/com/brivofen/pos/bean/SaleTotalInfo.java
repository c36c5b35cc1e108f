package com.brivofen.pos.bean;

/**
 * Sale totals: quantity, total, VAT, base total, counts per box, unit, bag and bigBag, item count
 * and currency type.
 */
public class SaleTotalInfo {

    public double number;
    public double total;
    public double totalVat;
    public double baseTotal;
    public double boxNumber;
    public double unitNumber;
    public double bagNumber;
    public double bigBagNumber;
    public int itemCount;
    public int currencyType;
}
