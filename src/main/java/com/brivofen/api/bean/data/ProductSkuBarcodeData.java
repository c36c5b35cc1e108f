/*
 * SKU barcode list response: the JSON key productSkuBarcodes fills data through SerializedName,
 * and total gives the count.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.db.product.ProductSkuBarcode;

import java.util.List;

/**
 * 商品规格码
 */
public class ProductSkuBarcodeData {
    public int total;
    @SerializedName("productSkuBarcodes")
    public List<ProductSkuBarcode> data;
}
