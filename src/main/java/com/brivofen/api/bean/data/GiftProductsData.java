/*
 * List response for gift products: a total count and GiftProductInfo entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.bean.GiftProductInfo;

import java.util.List;

public class GiftProductsData {
    public int total;
    public List<GiftProductInfo> giftProducts;

}
