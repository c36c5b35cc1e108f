/*
 * Rx mapping step that ignores its input and returns null. It reads the login server from the
 * activity's global preferences. Only when that matches one fixed host name does it load one fixed
 * order, edit a single item and write it back through the DAO session.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;

import java.util.List;

final class ProductNumberFixTask implements rx.functions.Func1 {
    final OrderActivity activity;

    ProductNumberFixTask(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(final Object value) {
        return fixProductNumber();
    }

    // Corrects a wrong product number stored on one known order of one server.
    private Object fixProductNumber() {
        try {
            // A missing login_server value reads as an empty string, which does not match.
            String server = activity.globalPrefs.getString("login_server", "");
            if (server.equalsIgnoreCase("pos-server.example")) {
                Order order1 = OrderDBHelper.getInstance().getOrder("D230810126019");
                if (order1 != null) {
                    List<OrderItem> orderItemList = OrderDBHelper.getInstance().getOrderItems(order1.orderNo, 0, 9999);
                    OrderItem targetItem = null;
                    if (!ListUtils.isEmpty(orderItemList)) {
                        for (OrderItem orderItem : orderItemList) {
                            // The match is a substring test that stops at the first hit, so at
                            // most one item changes. A null productNumber throws, the exception is
                            // caught, and nothing is saved.
                            if (orderItem.productNumber.contains("2222642645063")) {
                                orderItem.productNumber = "642642645063";
                                targetItem = orderItem;
                                break;
                            }
                        }
                    }
                    if (targetItem != null) {
                        DaoManager.getInstance().getSession().getOrderItemDao().update(targetItem);
                    }
                }
            }
        } catch (Exception ex) {

        }

        return null;
    }
}
