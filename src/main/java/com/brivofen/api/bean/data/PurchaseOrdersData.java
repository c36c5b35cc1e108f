/*
 * Purchase order list response: the JSON key purchaseOrders is mapped onto data, next to the
 * total.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos2.bean.PurchaseOrder;

import java.util.List;

/**
 * 采购单列表
 */
public class PurchaseOrdersData {
    public int total;
    @SerializedName("purchaseOrders")
    public List<PurchaseOrder> data;

}
