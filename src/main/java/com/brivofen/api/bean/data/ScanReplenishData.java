/*
 * Scan result for replenishing: a PreSaleItem list, a discount flag and a total count.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

public class ScanReplenishData {
    public List<PreSaleItem> data;
    public boolean hasDiscount;

    public int total;
}
