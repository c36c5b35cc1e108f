package com.priratix.fiscal.sk.bean;

/**
 * One receipt line: price is the line amount, type K a sale and V a return (a return names the
 * receipt it refers to).
 */
public class ISkasaReceiptItem {
    public String name;
    public double price;
    public double quantity;
    public String type;
    public double vatRate;
    public String referenceReceiptId;

    public ISkasaReceiptItem(String name, double price, double quantity, double vatRate) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.vatRate = vatRate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ISkasaReceiptItem setReferenceReceiptId(String referenceReceiptId) {
        this.referenceReceiptId = referenceReceiptId;
        return this;
    }
}
