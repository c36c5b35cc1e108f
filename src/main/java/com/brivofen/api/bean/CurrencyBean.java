/*
 * Currency record, Serializable so it can be passed inside CustomerBean; exchangeRate is kept as a
 * string.
 */
package com.brivofen.api.bean;

import java.io.Serializable;

public class CurrencyBean implements Serializable {
    public int id;
    public String code;
    public String name;
    public String exchangeRate;
    public int decimals;
    public boolean deleted;
    public String memo;
}
