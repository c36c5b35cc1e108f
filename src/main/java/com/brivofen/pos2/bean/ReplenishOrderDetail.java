package com.brivofen.pos2.bean;

import com.brivofen.pos.db.product.Product;

/** One line of a replenish order as the server returns it. */
public class ReplenishOrderDetail {
    public long id;
    public long productId;
    public String productNumber;
    public double number;
    public double roPrice;
    public String color;
    public String size;
    public Product product;
}
