/*
 * Holds one card payment's totals and its currency.
 */
package com.brivofen.api.bean;

public class CardPayInfo {
    public int payType;
    public double cardTotal;
    public double cashTotal;
    public int currencyId;
    public String currency;
}
