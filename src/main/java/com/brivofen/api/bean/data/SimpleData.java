/*
 * Identifiers and summary values for one order or payment, including a replenish order id and a
 * temp flag.
 */
package com.brivofen.api.bean.data;

/**
 * 类说明: 前端接单后和支付后返回的数据（唯一订单号）
 * 通用版的支付时也返回 同一张支付单的数据
 */
public class SimpleData {
    public long id;
    public boolean temp;
    /** 账单编号 */
    public String checkId;
    public String soId;
    public String scId;
    public long replenishOrderId;
    public int detailsCount;
    public double totalPrice;
    /** 台号 */
    public int index;
    /** 订单状态 */
    public String orderStatus;
    /** 订单类型 */
    public String type;


}
