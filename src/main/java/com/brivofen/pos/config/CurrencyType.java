package com.brivofen.pos.config;

/**
 * Sale currencies (price columns) counted from 1; callers store and compare the value minus one:
 * 0 the base currency (retail price), 1 the second, 2 the third, 3 the promotion price.
 */
public final class CurrencyType {
    public static final int BASE = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int PROMO = 4;

    public static final int FIRST = BASE, PRIMARY = BASE, DEFAULT = BASE, baseIndex = BASE, base = BASE, PRECISION = BASE, COUNT = BASE;
    public static final int SecondCurrency = SECOND, secondCurrency = SECOND, second = SECOND;
    public static final int ThirdCurrency = THIRD, thirdCurrency = THIRD, third = THIRD;

    private CurrencyType() {
    }
}
