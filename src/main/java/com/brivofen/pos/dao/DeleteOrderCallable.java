/*
 * Deletes a local order together with its line items and, when the order carries a positive sale
 * order id, the coupon release rows tied to that id, all through the shared DAO session. A null
 * order makes call a no-op that returns null.
 */
package com.brivofen.pos.dao;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteOrderCallable implements Callable<Object> {
    final Order order;
    final OrderDBHelper orderDBHelper;

    DeleteOrderCallable(OrderDBHelper orderDBHelper, final Order order) {
        this.orderDBHelper = orderDBHelper;
        this.order = order;
    }

    @Override
    public Object call() {
        if (order != null) {
            DaoSession daoSession = DaoManager.getInstance().getSession();
            daoSession.getOrderDao().delete(order);
            OrderItemDao orderItemDao = daoSession.getOrderItemDao();
            // Only the items already attached to the order object are removed, and an empty or
            // null item list skips this step.
            if (!ListUtils.isEmpty(order.items)) {
                for (OrderItem oi : order.items) {
                    orderItemDao.delete(oi);
                }
            }
            // A sale order id of zero or below skips the coupon release lookup, which matches
            // ReleaseOrderId against saleOrderId.
            if (order.saleOrderId <= 0) {
                return null;
            }
            CouponReleaseDao couponReleaseDao = daoSession.getCouponReleaseDao();
            List<CouponRelease> releases = couponReleaseDao.queryBuilder()
                    .where(CouponReleaseDao.Properties.ReleaseOrderId.eq(order.saleOrderId)).list();
            if (!ListUtils.isEmpty(releases)) {
                for (CouponRelease cr : releases) {
                    couponReleaseDao.delete(cr);
                }
            }
        }
        return null;
    }
}
