/*
 * Sale order list response: a total count and SaleOrder entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SaleOrder;

import java.util.List;

/**
 * 类说明:订单分页
 */
public class SaleOrdersData {
    public int total;
    public List<SaleOrder> saleOrders;
}
