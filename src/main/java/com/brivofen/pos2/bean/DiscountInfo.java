package com.brivofen.pos2.bean;

/** A discount worked out for a customer: its percent, and whether a promotion or it applies. */
public class DiscountInfo {
    public double discount;
    public boolean useActivity;
    public boolean useful;
}
