package com.brivofen.pos.config;

/**
 * The currency a sale is taken in, counted from 1 as in CurrencyType; an order stores it minus one.
 * The amounts' formatting is com.brivofen.pos.helper.SaleCurrency.
 */
public final class SaleCurrency {
    public static final int type = CurrencyType.BASE;

    private SaleCurrency() {
    }
}
