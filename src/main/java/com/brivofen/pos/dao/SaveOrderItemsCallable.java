/*
 * Rewrites an order and its item rows: the order is inserted or replaced, the rows for the items
 * it currently holds are deleted, and each element of the separate items list is inserted as an
 * OrderItem.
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
    final Order order;
    final List items;
    final OrderDBHelper orderDBHelper;

    SaveOrderItemsCallable(OrderDBHelper orderDBHelper, final Order order, final List items) {
        this.orderDBHelper = orderDBHelper;
        this.order = order;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        daoSession.getOrderDao().insertOrReplace(order);
        OrderItemDao orderItemDao = daoSession.getOrderItemDao();
        // Deleting before inserting makes the items list replace the lines the order held; an
        // empty or null items list leaves none of those lines stored.
        if (!ListUtils.isEmpty(order.items)) {
            for (OrderItem oi : order.items) {
                orderItemDao.delete(oi);
            }
        }
        if (!ListUtils.isEmpty(items)) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                OrderItem oi = (OrderItem) items.get(i);
                orderItemDao.insert(oi);
            }
        }
        return null;
    }
}
