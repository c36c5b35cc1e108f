/*
 * Rx mapping step that ignores its input and collects the orders from DeskActivity's order
 * fragment whose status equals the UNPAID ordinal. With no fragment it returns an empty list.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.pos.dao.order.Order;

import java.util.ArrayList;
import java.util.List;

final class UnpaidOrdersLoader implements rx.functions.Func1
{
    final DeskActivity activity;
    
    UnpaidOrdersLoader(final DeskActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object call(final Object o) {
        final ArrayList<Order> list = new ArrayList<Order>();
        if (this.activity.orderFragment != null) {
            final List<Order> orders = this.activity.orderFragment.getOrders();
            for (int i = 0; i < orders.size(); ++i) {
                final Order order = orders.get(i);
                // Status is held as an int and compared with the enum's ordinal, so reordering
                // OrderStateEnum changes which orders match.
                if (order.status == OrderStateEnum.UNPAID.ordinal()) {
                    list.add(order);
                }
            }
        }
        return list;
    }
}
