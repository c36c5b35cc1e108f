/*
 * Replaces an order's item rows. The order itself is inserted or replaced, the rows it currently
 * holds in order.items are deleted, and every element of items is inserted as a new row.
 */
package com.brivofen.pos.dao;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;

import java.util.List;
import java.util.concurrent.Callable;

class SaveOrderItemsCallable implements Callable<Object> {

    final OrderDBHelper1 orderDBHelper;
    final Order order;
    final List items;
    SaveOrderItemsCallable(OrderDBHelper1 orderDBHelper, Order order, List items) {
        this.orderDBHelper = orderDBHelper;
        this.order = order;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        daoSession.getOrderDao().insertOrReplace(order);

        OrderItemDao orderItemDao = daoSession.getOrderItemDao();
        if (!ListUtils.isEmpty(order.items)) {
            for (OrderItem orderItem : order.items) {
                orderItemDao.delete(orderItem);
            }
        }
        // add items
        if (!ListUtils.isEmpty(items)) {
            items.size();
            for (OrderItem orderItem : (List<OrderItem>) items) {
                orderItemDao.insert(orderItem);
            }
        }
        return null;
    }
}
