/*
 * Holds one voucher: its amounts, its currency as both a name and an id, and the order and payment
 * ids where it was used and where it was released.
 */
package com.brivofen.api.bean;

public class VoucherBean {
    public long id;
    public boolean deleted;
    public int financeId;
    public double bcPrice;
    public String currency;
    public int currencyId;
    public String voucherId;
    public String locQRCodePath;
    public String locBarcodePath;
    public double price;
    public boolean used;
    public long useOrderId;
    public long useOrderPayId;
    public long useTime;
    public long releaseOrderId;
    public long releaseOrderPayId;
    public String releaseType;
    public int creatorId;
}
