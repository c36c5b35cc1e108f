/*
 * Removes a locally stored order when run: first the order row, then each item row that the order
 * object carries, then, for an order with a positive saleOrderId, the coupon release rows found by
 * that id. All work goes through the session from DaoManager, and every path returns null.
 */
package com.brivofen.pos.dao;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteOrderCallable implements Callable<Object> {
    final OrderDBHelper1 orderDBHelper;
    final Order order;
    DeleteOrderCallable(OrderDBHelper1 orderDBHelper, Order order) {
        this.orderDBHelper = orderDBHelper;
        this.order = order;
    }

    @Override
    public Object call() {

        // A null order is a no-op, so no session is fetched and nothing is deleted.
        if (order == null) {
            return null;
        }

        // delete order
        DaoSession daoSession = DaoManager.getInstance().getSession();
        OrderDao orderDao = daoSession.getOrderDao();
        orderDao.delete(order);

        // delete order item
        OrderItemDao itemDao = daoSession.getOrderItemDao();
        // Only items already attached to order.items are removed; a null or empty list skips this
        // step.
        if (!ListUtils.isEmpty(order.items)) {
            for (OrderItem orderItem : order.items) {
                itemDao.delete(orderItem);
            }
        }

        // A zero or negative saleOrderId ends the call here and leaves coupon release rows
        // untouched.
        if (order.saleOrderId <= 0) {
            return null;
        }

        //清除优惠券释放记录
        CouponReleaseDao couponReleaseDao = daoSession.getCouponReleaseDao();
        List<CouponRelease> couponReleases = couponReleaseDao.queryBuilder().a(CouponReleaseDao.Properties.ReleaseOrderId.a(order.saleOrderId)).c();
        // An empty or null query result deletes nothing.
        if(!ListUtils.isEmpty(couponReleases)){
            for (CouponRelease couponRelease:couponReleases) {
                couponReleaseDao.delete(couponRelease);
            }
        }
        return null;
    }
}
