package com.brivofen.pos2.bean;

import com.brivofen.api.bean.CurrencyBean;

/** A replenish (restock) order as the server lists it. */
public class ReplenishOrder {
    public long id;
    public String roId;
    public CurrencyBean currency;
    public String orderDateTime;
    public double sumNumber;
    public String memo;
    public double totalPrice;
}
