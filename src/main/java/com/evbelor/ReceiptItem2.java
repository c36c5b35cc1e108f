/*
 * Plain mutable holder for one receipt item's values, with no logic.
 */
package com.evbelor;

public final class ReceiptItem2 {
    public String name;
    public double quantity;
    public double price;
    public String code;
    public double taxRate;
    public double amount;
}
