/*
 * Holds one currency's cash amounts as held in the cash drawer.
 */
package com.brivofen.api.bean;

/**
 * 现金的币种
 * Class CashCurrency
 */

public class CashCurrency {

    public int index;
    public String Currency;
    public double CashAmount;
    public double LastCash;
}
