/*
 * Plain mutable holder of a title, data string, numeric code and name.
 */
package com.priratix.fiscal;

public final class FiscalPrintInfo {
    public String title;
    public String data;
    public int code;
    public String name;
}
