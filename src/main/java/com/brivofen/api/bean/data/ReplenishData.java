/*
 * Replenish order list response: the JSON key replenishOrders is mapped onto list, next to the
 * total.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos2.bean.ReplenishOrder;

import java.util.List;

/**
 * 补货单列表
 */
public class ReplenishData {

    public int total;
    @SerializedName("replenishOrders")
    public List<ReplenishOrder> list;

}
