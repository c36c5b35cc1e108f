/*
 * Mutable print options with defaults. NovitusReceiptBuilder overwrites only printTitle1,
 * printTitle2 and fiscalType before passing an instance to FiscalItemNames.getOrderItemPrintName.
 */
package com.priratix.meal.print;

import com.brivofen.pos.dao.order.Order;
import com.priratix.fiscal.FiscalType;

public final class PrintSettings {

    public boolean printDuplicate;
    public int fontSize;
    public boolean printLogo;
    public boolean printBarcode;
    public boolean printQrCode;
    public boolean cutPaper;
    public boolean openDrawer;

    public double amountMultiplier = 1.0;

    public double minAmount, maxAmount;

    public boolean showTotals = true;
    public boolean showItemDetails = true;
    public boolean printSummary = false;

    public String orderNo;
    public String orderPrefix = "D";
    public Order order;
    public String headerText;

    public boolean printTitle1 = false;
    public boolean printTitle2 = true;
    public boolean printSignature = false;

    public int copyCount;

    public long sequenceNumber;

    /**
     * FISCAL_HU unless a caller sets it, as the Novitus builder does with FISCAL_PL.
     */
    public FiscalType fiscalType = FiscalType.FISCAL_HU;

    public int precision = 2;

    public String customerNip;//顾客税号

    public double tipAmount;

    public String customerAddress;

    /**
     * Holds 20 unless a caller sets another rate.
     */
    public double defaultVatRate = 20;//默认税率

    public boolean printVatSummary = true;//小票顶部是否打印vat统计
    public boolean printHeaderLines = true;//是否打印 头部文字信息

    public double discountTotal;//订单的总折扣
}
