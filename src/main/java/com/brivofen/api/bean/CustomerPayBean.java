/*
 * Holds one customer payment entry: its amount, currency, type and finance account.
 */
package com.brivofen.api.bean;

public class CustomerPayBean {

    public long id;
    public long currencyId;
    public long customerId;
    public int financeId;
    public double amount;
    public String type;
    public String memo;
}
