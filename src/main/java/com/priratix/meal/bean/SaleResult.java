package com.priratix.meal.bean;

import com.brivofen.pos.dao.sale.PreSaleItem;

/**
 * Pairs an id with a PreSaleItem and the newAddItem flag, with no logic.
 */
public class SaleResult {
    public long id;
    public boolean newAddItem;
    public PreSaleItem item;
}
