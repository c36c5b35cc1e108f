/*
 * Links a gift group id to a product by id and number, with a field for the Product object itself.
 */
package com.brivofen.pos.bean;

import com.brivofen.pos.db.product.Product;

public class GiftProductInfo {

    public long id;
    public long giftGroupId;
    public long productId;
    public String productNumber;

    public Product product;
}
