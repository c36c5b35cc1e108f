package com.brivofen.pos2.bean;

import com.brivofen.pos.db.product.Product;

/** One line of a purchase order. */
public class PurchaseOrderDetail {
    public long id;
    public Product product;
}
