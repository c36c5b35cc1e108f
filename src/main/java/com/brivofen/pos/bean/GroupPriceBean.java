/*
 * Describes a named price group with a memo, flags for promo use and activation, a discount and a
 * price string.
 */
package com.brivofen.pos.bean;

public class GroupPriceBean {

    public long id;
    public String name;
    public String memo;
    public boolean usePromo;
    public boolean isUse;
    public double discount;
    public String groupPrice;
}
