/*
 * Writes one order and its side effects to the local database when run. It inserts or updates the
 * order and stores the day's serial number in AppSettings. It also marks the order's coupon
 * release as used, stamps the payment time and appends the daily sales report for paid orders,
 * inserts the new item rows, and updates the bound desk's running total and state.
 */
package com.brivofen.pos.dao;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.AppSettingsDao;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

class SaveOrderCallable implements Callable<Object> {

    final OrderDBHelper1 orderDBHelper;
    final Order finalOrder;
    final boolean isCreateOrder;
    final AppSettings tempSettings;
    final String ymd;
    final List items;

    SaveOrderCallable(OrderDBHelper1 orderDBHelper,
                      Order finalOrder,
                      boolean isCreateOrder,
                      AppSettings tempSettings,
                      String ymd,
                      List items) {
        this.orderDBHelper = orderDBHelper;
        this.finalOrder = finalOrder;
        this.isCreateOrder = isCreateOrder;
        this.tempSettings = tempSettings;
        this.ymd = ymd;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        OrderDao orderDao = daoSession.getOrderDao();
        OrderItemDao orderItemDao = daoSession.getOrderItemDao();
        AppSettingsDao appSettingsDao = daoSession.getAppSettingsDao();

        // upload deadline: 7 days after the order was created
        Calendar calendar = Calendar.getInstance();
        // createDateTime must be in a form that DateUtil.str2Date accepts. Calendar.add rolls
        // across month and year ends, so a creation date late in a month gives a deadline in the
        // next month.
        calendar.setTime(DateUtil.str2Date(finalOrder.createDateTime));
        calendar.add(Calendar.DATE, 7);
        // This is set before the insert or update below so that the deadline is stored with the
        // row.
        finalOrder.uploadEndDate = DateUtil.date2Str(calendar, "yyyy-MM-dd");

        if (isCreateOrder) {
            orderDao.insert(finalOrder);
        } else {
            // delete order item
            if (!ListUtils.isEmpty(finalOrder.items)) {
                for (OrderItem orderItem : finalOrder.items) {
                    orderItemDao.delete(orderItem);
                }
            }
            orderDao.update(finalOrder);
        }

        // 更新流水号
        if (tempSettings != null) {
            // diurnalNum must be an integer string; anything else makes Integer.parseInt throw
            // NumberFormatException out of call() after the order row is already written.
            tempSettings.value = Integer.parseInt(finalOrder.diurnalNum);
            appSettingsDao.update(tempSettings);
        } else {
            // With no settings row for the day, a new PosOrderDailySerialNumber row is created for
            // ymd.
            AppSettings settings = new AppSettings();
            settings.ymd = ymd;
            settings.value =  Integer.parseInt(finalOrder.diurnalNum);
            settings.type = "PosOrderDailySerialNumber";
            appSettingsDao.insert(settings);
        }

        //更新优惠券信息
        if (!StringUtils.isEmpty(finalOrder.couponId) && finalOrder.ruleId > 0) {
            CouponReleaseDao couponReleaseDao = daoSession.getCouponReleaseDao();
            CouponRelease couponRelease = couponReleaseDao.queryBuilder().a(CouponReleaseDao.Properties.CouponId.a(finalOrder.couponId),
                    CouponReleaseDao.Properties.CouponRuleId.a(finalOrder.ruleId)).a(1).d();
            if (couponRelease != null) {
                couponRelease.used=true;
                daoSession.getCouponReleaseDao().insertOrReplace(couponRelease);
            }
        }

        // 已支付订单：记录支付时间并追加日销售报表
        if (finalOrder.status == OrderStateEnum.PAID.ordinal()) {
            // The order row was written above without a payment time, so it is updated again. The
            // report uses today's yyyyMMdd, not the creation date.
            finalOrder.paymentDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            orderDao.update(finalOrder);
            orderDBHelper.appendDailySaleReportAfterSettlement(DateUtil.getCurDateStr("yyyyMMdd"), finalOrder);
        }

        // update item list
        if (!ListUtils.isEmpty(items)) {
            items.size();
            for (OrderItem orderItem : (List<OrderItem>) items) {
                orderItemDao.insert(orderItem);
            }
        }

        // update desk if the order is bound to a desk
        if (!StringUtils.isEmpty(finalOrder.deskId)) {
            // deskId must parse as a long, and an id with no desk row skips all desk changes.
            Desk desk = daoSession.getDeskDao().load(Long.valueOf(finalOrder.deskId));
            if (desk != null) {
                // Creating an unpaid order adds this order's total to the desk and counts one more
                // order on it.
                if (isCreateOrder && finalOrder.status == OrderStateEnum.UNPAID.ordinal()) {
                    desk.total += finalOrder.total;
                    desk.orderNumber += 1;
                    desk.deskState = DeskStateEnum.WAIT_BALANCE.ordinal();
                }
                // The desk is reset to free only when this paid order is its last one. While other
                // orders remain, the desk stays occupied and this order leaves its count and total.
                if ((desk.orderNumber <= 1) && (finalOrder.status == OrderStateEnum.PAID.ordinal())) {
                    desk.deskState = DeskStateEnum.FREE.ordinal();
                    desk.total = 0;
                    desk.term = 0;
                    desk.orderNo = "";
                    desk.repastEndTime = 0;
                    desk.repastBeginTime = 0;
                    desk.repastNumber = 0;
                    desk.memo = "";
                    desk.orderNumber = 0;
                } else if (!isCreateOrder && (finalOrder.status == OrderStateEnum.PAID.ordinal())) {
                    // For example, a desk with 3 orders totalling 90.0 becomes 2 orders and 60.0
                    // after a paid update of a 30.0 order. A paid order created directly on a desk
                    // with more than one order changes neither the count nor the total.
                    desk.orderNumber -= 1;
                    desk.total -= finalOrder.total;
                }
                daoSession.getDeskDao().update(desk);
            }
        }

        return null;
    }
}
