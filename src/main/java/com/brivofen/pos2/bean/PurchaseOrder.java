package com.brivofen.pos2.bean;

/** A purchase order as the server lists it. */
public class PurchaseOrder {
    public long id;
    public String poId;
    public int detailsCount;
    public String orderDateTime;
    public double sumBox;
    public double sumBigBag;
    public double sumBag;
    public double sumUnit;
    public double sumNumber;
}
