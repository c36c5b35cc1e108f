package com.brivofen.pos2.bean;

/** One line sent to the server when a replenish order is submitted. */
public class ReplenishDetail {
    public long productId;
    public String color;
    public String size;
    public double unitNumber;
}
