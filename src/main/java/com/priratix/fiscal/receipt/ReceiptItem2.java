/*
 * One receipt line: name, unit price, quantity, unit, VAT code, description and item type.
 */
package com.priratix.fiscal.receipt;

public final class ReceiptItem2 {
    public String vat;
    public String name;
    public String description;
    public double unitPrice;
    public double quantity;
    public String unit;
    public String itemType = "NORMAL";

    public ReceiptItem2() {
        this.vat = "C00";
    }

    /**
     * The vat argument replaces the C00 default. The unit and description stay null, so buildXml
     * later supplies "db" and an empty description.
     */
    public ReceiptItem2(String name, double unitPrice, double quantity, String vat) {
        this.vat = "C00";
        this.name = name;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.vat = vat;
    }
}
