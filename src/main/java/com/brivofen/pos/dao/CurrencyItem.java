/*
 * Data holder for one currency: a local ID, a server id, name, code, exchange rate with a reverse
 * flag, decimal places, memo and an enable flag. Every field except value has a getter and setter.
 */
package com.brivofen.pos.dao;

import com.google.gson.annotations.SerializedName;

public class CurrencyItem {
    public Long ID;
    /**
     * Gson reads and writes this field under the JSON key id, so an id in a server payload fills
     * sid, not the Long ID field.
     */
    @SerializedName("id")
    public long sid;// server id
    public String name;
    public String code;
    public double exchangeRate;
    public int decimals;
    /**
     * Only stored here; no conversion using exchangeRate or this flag happens in this class.
     */
    public boolean reverseExchangeRate;
    public String memo;
    public boolean enable;

    /**
     * Has no getter, setter or constructor parameter, so it is reached only through the public
     * field.
     */
    public String value;

  public CurrencyItem() {
    }

    public CurrencyItem(Long ID, long sid, String name, String code, double exchangeRate, int decimals, boolean reverseExchangeRate, String memo, boolean enable) {
        this.ID = ID;
        this.sid = sid;
        this.name = name;
        this.code = code;
        this.exchangeRate = exchangeRate;
        this.decimals = decimals;
        this.reverseExchangeRate = reverseExchangeRate;
        this.memo = memo;
        this.enable = enable;
    }

    /**
     * Sets only the name, and every other field keeps its default: null, 0, 0.0 or false.
     */
    public CurrencyItem(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public boolean getEnable() {
        return this.enable;
    }

    public double getExchangeRate() {
        return this.exchangeRate;
    }

    public Long getID() {
        return this.ID;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getName() {
        return this.name;
    }

    public boolean getReverseExchangeRate() {
        return this.reverseExchangeRate;
    }

    public long getSid() {
        return this.sid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReverseExchangeRate(boolean reverseExchangeRate) {
        this.reverseExchangeRate = reverseExchangeRate;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
