/*
 * One payment line: currency, method, amount and exchange rate.
 */
package com.priratix.fiscal.receipt;

public final class ReceiptPayment {
    public double value;
    public String currency = "HUF";
    public String method;
    public double exchangeRate = 1.0;

    /**
     * The exchange rate is always reset to 1.0 here.
     */
    public ReceiptPayment(String currency, String method, double value) {
        this.currency = currency;
        this.method = method;
        this.value = value;
        this.exchangeRate = 1.0;
    }
}
