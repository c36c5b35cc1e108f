/*
 * Replenish detail list response: a total count and ReplenishOrderDetail entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos2.bean.ReplenishOrderDetail;

import java.util.List;

public class ReplenishDetailData {
    public int total;
    public List<ReplenishOrderDetail> details;
}
