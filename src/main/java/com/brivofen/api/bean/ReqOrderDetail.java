/*
 * Request body that carries the detail lines of one sale order.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.dao.order.OrderDetail;

import java.util.List;

public class ReqOrderDetail {
    public long saleOrderId;
    public List<OrderDetail> details;
}
