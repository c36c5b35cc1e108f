/*
 * Product list response with long counts for total and deleted products.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.Product;

import java.util.List;

/**
 * 商品详情实体类
 */
public class ProductData {
    public List<Product> products;
    public long total;
    public long totalDeleted;
}
