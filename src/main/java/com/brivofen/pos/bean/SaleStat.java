package com.brivofen.pos.bean;

import com.brivofen.pos.dao.order.Order;

import java.io.Serializable;

/**
 * Summary of a sale: item count, totals and description strings, quantity sums per unit kind, tax
 * breakdown, shipping fee and the linked order, table and vip ids; being Serializable, it
 * serializes only if a non-null order is itself serializable.
 */
public class SaleStat implements Serializable {

    public boolean refreshSales;
    public int count;
    public double total;
    public String totalDesc;
    public String saleDesc;
    public boolean goPay;
    public Order order;
    public double sumBoxNumber;
    public double sumUnitNumber;
    public double sumBagNumber;
    public double sumBigBagNumber;
    public double sumNumber;
    public double baseTotal; // 基础金额合计（销售金额合计）

    public int specType;
    public double shippingFee;
    public double vatRate;
    public double totalTaxPrice; // 税金合计
    public double totalPricePreTax; // 未计算税前合计
    public double totalPriceAfterTax; // 含税合计
    public long tableId;
    public long vipId;
}
