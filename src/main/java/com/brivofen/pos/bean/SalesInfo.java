package com.brivofen.pos.bean;

import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

/**
 * A sale's PreSaleItem list with its sale type, spec type, the SaleHeadBean list specClass,
 * currency and a SaleTotalInfo summary.
 */
public class SalesInfo {

    public List<PreSaleItem> saleItems;
    public int currentPosSaleType;
    public int currentSpecType;
    public List<SaleHeadBean> specClass;
    public String currency;

    public SaleTotalInfo saleTotalInfo;
}
