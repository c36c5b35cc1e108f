/*
 * Holds a stockEnough flag, two quantities and the PreSaleItem they concern.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.dao.sale.PreSaleItem;

public class VerifyOverSaleResult {

    public boolean stockEnough;
    public double stockQty;
    public double specQty;
    public PreSaleItem preSale;

}
