/*
 * Plain mutable record of an index, label, value, unit and two free-text fields.
 */
package com.priratix.fiscal;

public class FiscalEntry {
    public int index;
    public String label;
    public String value;
    public String unit;
    public String note;
    public String extra;
}
