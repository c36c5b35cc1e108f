/*
 * Holds basePrice, soPrice and customPrice as doubles plus a hasPromo flag.
 */
package com.brivofen.pos.bean;

public class PriceInfo {

    public double basePrice;
    public double soPrice;
    public double customPrice;
    public boolean hasPromo;
}
