/*
 * SKU barcode row linking a product id to a color, size and barcode. The JSON keys "id" and
 * "barCode3" fill sid and barcode, and the attached Product is kept only in memory.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 商品根据规格查找的商品
 */
public class ProductSkuBarcode extends DataSupport implements Serializable {
    @SerializedName("id")
    public long sid;
    public long productId;
    public String color;
    public String size;
    public double number;
    public double sizeNumber;
    @SerializedName("barCode3")
    public String barcode;

    @Column(ignore = true)
    public Product product;

}
