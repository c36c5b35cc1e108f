/*
 * Persists a new or edited order in one pass over the shared DAO session. It writes the order row,
 * replaces its item rows, records the daily serial number and marks a matching coupon release
 * used. Once the order is paid, it stamps the payment time and feeds the daily sales report, then
 * updates the desk's running total, order count and state. The steps share the finalOrder object,
 * which is changed and written more than once, so their order matters.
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
    final Order finalOrder;
    final boolean isCreateOrder;
    /**
     * When null, call inserts a new PosOrderDailySerialNumber row for ymd instead of updating this
     * one.
     */
    final AppSettings finalTemp;
    final String ymd;
    final List items;
    final OrderDBHelper orderDBHelper;

    SaveOrderCallable(final OrderDBHelper orderDBHelper, final Order finalOrder, final boolean isCreateOrder, final AppSettings finalTemp, final String ymd, final List items) {
        this.orderDBHelper = orderDBHelper;
        this.finalOrder = finalOrder;
        this.isCreateOrder = isCreateOrder;
        this.finalTemp = finalTemp;
        this.ymd = ymd;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        OrderDao orderDao = daoSession.getOrderDao();
        OrderItemDao orderItemDao = daoSession.getOrderItemDao();
        AppSettingsDao appSettingsDao = daoSession.getAppSettingsDao();

        // The upload deadline is seven days after createDateTime; Calendar.add carries across
        // month ends, so an order created on the 28th of a 30-day month gets the 5th of the next
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.str2Date(finalOrder.createDateTime));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        finalOrder.uploadEndDate = DateUtil.date2Str(calendar, "yyyy-MM-dd");
        if (isCreateOrder)
            orderDao.insert(finalOrder);
        else {
            // On an edit, rows for the items the order currently holds are deleted here, and the
            // items list is inserted further down, so edited lines replace the old ones rather
            // than add to them.
            if (!ListUtils.isEmpty(finalOrder.items)) {
                for (OrderItem oi : finalOrder.items) {
                    orderItemDao.delete(oi);
                }
            }
            orderDao.update(finalOrder);
        }

        if (finalTemp != null) {
            // diurnalNum must parse as an int; a NumberFormatException here leaves the order row
            // already written.
            finalTemp.value = Integer.parseInt(finalOrder.diurnalNum);
            appSettingsDao.update(finalTemp);
        } else {
            AppSettings appSettings = new AppSettings();
            appSettings.ymd = ymd;
            appSettings.value = Integer.parseInt(finalOrder.diurnalNum);
            appSettings.type = "PosOrderDailySerialNumber";
            appSettingsDao.insert(appSettings);
        }
        //update coupon release
        if (!StringUtils.isEmpty(finalOrder.couponId) && finalOrder.ruleId > 0) {
            // Only the first release matching both coupon id and rule id is marked used; with no
            // match, nothing changes.
            CouponRelease couponRelease = daoSession.getCouponReleaseDao().queryBuilder()
                    .where(CouponReleaseDao.Properties.CouponId.eq(finalOrder.couponId), CouponReleaseDao.Properties.CouponRuleId.eq(finalOrder.ruleId))
                    .limit(1).unique();
            if (couponRelease != null) {
                couponRelease.used = true;
                daoSession.getCouponReleaseDao().insertOrReplace(couponRelease);
            }
        }

        //更新DailySaleReport
        if (finalOrder.status == OrderStateEnum.PAID.ordinal()) {
            // Paid orders get a second update so that paymentDateTime is stored; the report key
            // uses today's date, not the order's creation date.
            finalOrder.paymentDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            orderDao.update(finalOrder);

            orderDBHelper.appendDailySaleReportAfterSettlement(DateUtil.getCurDateStr("yyyyMMdd"), finalOrder);
        }

        if (!ListUtils.isEmpty(items)) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                OrderItem oi = (OrderItem) items.get(i);
                orderItemDao.insert(oi);
            }
        }

        if (!StringUtils.isEmpty(finalOrder.deskId)) {
            Desk desk = daoSession.getDeskDao().load(Long.valueOf(finalOrder.deskId));
            if (desk != null) {
                // Only a newly created unpaid order adds to the desk's total and order count; an
                // edited unpaid order leaves both alone but still sets WAIT_BALANCE.
                if (finalOrder.status == OrderStateEnum.UNPAID.ordinal()) {
                    if (isCreateOrder) {
                        desk.total = desk.total + finalOrder.total;
                        desk.orderNumber = desk.orderNumber + 1;
                    }
                    desk.deskState = DeskStateEnum.WAIT_BALANCE.ordinal();
                }
                // A paid order frees the desk only when the desk holds at most one order.
                // Otherwise a previously saved order is removed from the desk's total and count.
                if (desk.orderNumber > 1 && !isCreateOrder && finalOrder.status == OrderStateEnum.PAID.ordinal()) {
                    desk.total = desk.total - finalOrder.total;
                    desk.orderNumber = desk.orderNumber - 1;
                } else if (desk.orderNumber <= 1 && finalOrder.status == OrderStateEnum.PAID.ordinal()) {
                    desk.deskState = DeskStateEnum.FREE.ordinal();
                    desk.total = 0;
                    desk.term = 0;
                    desk.orderNo = "";
                    desk.repastEndTime = 0;
                    desk.repastBeginTime = 0;
                    desk.repastNumber = 0;
                    desk.memo = "";
                    desk.orderNumber = 0;
                }
                // The desk is written back whenever it loaded, even when the status is neither
                // UNPAID nor PAID.
                daoSession.getDeskDao().update(desk);
            }
        }
        return null;
    }
}
