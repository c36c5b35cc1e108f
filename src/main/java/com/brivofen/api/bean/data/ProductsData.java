/*
 * Product list response of SimpleProduct entries plus a total count.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SimpleProduct;

import java.util.List;

public class ProductsData {
    public int total;
    public List<SimpleProduct> products;
}
