package com.priratix.meal.bean;

import com.brivofen.pos.db.product.Product;

/**
 * Mutable sale entry pairing a Product with stock, price, number, memo and image.
 */
public class SKU {
    public double stock;
    public Product product;
    public String title;
    public double price;
    public double number;
    public String memo;
    public String image;

    public SKU() {
    }

    /**
     * Sets only title and price; product stays null and stock and number stay 0.
     */
    public SKU(String s, double price) {
        this.title = s;
        this.price = price;
    }
}
