/*
 * Counts and totals the orders in one currency, with the earliest order time and latest upload
 * time kept as strings.
 */
package com.brivofen.api.bean;

public class OrderListInfo {
    /**
     * "number": 2,
     * "total": 99.7,
     * "currency": "EUR",
     * "currencyType": 1,
     * "currencyDecimals": 6
     */
    public int number;
    public double total;
    public String currency;
    public int currencyType;
    public int currencyDecimals;
    public String earliestOrderTime;
    public String latelyUploadTime;


}
