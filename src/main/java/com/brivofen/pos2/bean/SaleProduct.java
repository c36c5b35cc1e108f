package com.brivofen.pos2.bean;

import com.brivofen.pos.dao.sale.PreSaleItem;

/** A sale line handed to the product dialog, with the discount to start from. */
public class SaleProduct {
    public PreSaleItem sale;
    public double discount;
}
