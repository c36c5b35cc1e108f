/*
 * Package barcode list response: the JSON key packageSkuBarcodes fills data through
 * SerializedName, and total gives the count.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.db.product.SpecSkuBarcode;

import java.util.List;

/**
 * 包装规格码
 */
public class SpecSkuBarcodeData {


    public int total;
    @SerializedName("packageSkuBarcodes")
    public List<SpecSkuBarcode> data;

}
