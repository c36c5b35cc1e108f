package com.priratix.meal.bean;

/**
 * Holds a product id with its basePrice, soPrice, reduce and discount values.
 */
public class PriceInfo {
    public double basePrice;
    public long productId;
    public double soPrice;
    public double reduce;
    public double discount;
}
