/*
 * Result of an order operation: a success flag, an order number, error details and flags that
 * steer later steps such as printing.
 */
package com.brivofen.api.bean;

import com.brivofen.core.api.ErrData;
import com.brivofen.pos.dao.order.Order;

public class OrderResult {
    public boolean hasGift; //是否有赠品
    public boolean success;
    public String orderNo;

    public String errMsg;
    /**
     * Set along with errMsg when the operation fails.
     */
    public ErrData errData;
    public Order order;  //批发订单会返回order对象

    public boolean hasCouponRelease;
    public boolean isCreateOrder;  //是否新增订单

    public boolean printAfterPay;  //是否需弹框打印
}
