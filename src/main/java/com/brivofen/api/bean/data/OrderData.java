/*
 * Order list response: a total count and a list of Order entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.dao.order.Order;

import java.util.List;

public class OrderData {
    public int total;
    public List<Order> data;

}
