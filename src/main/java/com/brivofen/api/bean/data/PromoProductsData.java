/*
 * Promotion product list response: a total count and PromoProduct entries in list.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.PromoProduct;

import java.util.List;

public class PromoProductsData {
    public int total;
    public List<PromoProduct> list;

}
