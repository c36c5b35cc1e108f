/*
 * Order item list response: a total count and OrderItem entries in data.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.dao.order.OrderItem;

import java.util.List;

public class OrderItemData {
    public int total;
    public List<OrderItem> data;
}
