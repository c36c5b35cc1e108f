/*
 * Barcode record for one product specification, keyed by product id, color, size and specType; the
 * product and the barCode4–6 strings are held only in memory.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 规格条码
 */
public class SpecSkuBarcode extends DataSupport implements Serializable {
    @SerializedName("id")
    public long sid;
    public long productId;
    public String color;
    public String size;
    public String specBarcode;
    public int specType;    // 商品所属单位类型

    @Column(ignore = true)
    public Product product;

    @Column(ignore = true)
    public String barCode4;

    @Column(ignore = true)
    public String barCode5;

    @Column(ignore = true)
    public String barCode6;

    /**
     * Copies sid, product id, color and size, then applies the given barcode and specType. The
     * in-memory product and barCode4–6 are not copied, so they stay null on the new object.
     */
    public SpecSkuBarcode newSpecSkuBarcode(String specBarcode, int specType) {
        SpecSkuBarcode itemCopy = new SpecSkuBarcode();
        itemCopy.sid = this.sid;
        itemCopy.productId = this.productId;
        itemCopy.color = this.color;
        itemCopy.size = this.size;
        itemCopy.specBarcode = specBarcode;
        itemCopy.specType = specType;
        return itemCopy;
    }
}
