/*
 * Pre-sale list response: the item list, a total count, a SaleTotalInfo summary in stat and a
 * discount flag.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

public class PreSaleData {
    public int total;
    public SaleTotalInfo stat;
    public List<PreSaleItem> data;
    public boolean hasDiscount;
}
