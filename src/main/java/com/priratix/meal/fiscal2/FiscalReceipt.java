/*
 * Holds the order, buyer data and numeric options that NovitusReceiptBuilder.buildFiscalReceipt
 * reads to build one receipt.
 */
package com.priratix.meal.fiscal2;

import com.brivofen.pos.dao.order.Order;
import com.priratix.fiscal.pl.PLNipData;

/**
 * 收据信息
 */
final public class FiscalReceipt {
    public Order order;      //主订单

    public String customerName;      //客户名称
    public String taxId;   //客户税号

    public PLNipData nipData;

    public String paymentNote;

    public boolean useRatio;
    /**
     * Prices become value × ratioMultiplier / ratioDivisor only when both are positive; otherwise
     * they become zero.
     */
    public double ratioDivisor, ratioMultiplier;
    public String charset = "ISO8859-2";

    public int decimalPlaces = 2;
    public double roundingStep = 0.5;

    public boolean printHeader = true;
    public boolean printFooter = true;
    public boolean reducedVatRates = false;
    public int amountScale = 2;

    public boolean showDiscounts = false;
}
