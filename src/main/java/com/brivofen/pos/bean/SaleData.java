/*
 * Wraps a PreSaleItem with old and delete flags, both false by default.
 */
package com.brivofen.pos.bean;

import com.brivofen.pos.dao.sale.PreSaleItem;

public class SaleData {

    public PreSaleItem preSaleItem;
    public boolean old;
    public boolean delete;
}
