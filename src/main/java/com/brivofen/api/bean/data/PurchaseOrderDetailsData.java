/*
 * Purchase order detail list response: the JSON key details is mapped onto data, next to the
 * total.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos2.bean.PurchaseOrderDetail;

import java.util.List;

/**
 * 采购单明细
 */
public class PurchaseOrderDetailsData {
    public int total;
    @SerializedName("details")
    public List<PurchaseOrderDetail> data;


}
