/*
 * Closes a shift by building a ShiftOrder record from precomputed totals and the logged-in cashier
 * and saving it. Each order in the shift list is then marked as shifted under that cashier and
 * time. Finally, the shifted order numbers are stored as a JSON array on the shift record. The
 * shift row is written first and updated last, because the order number list is only complete
 * after the loop.
 */
package com.brivofen.pos.dao;

import com.google.gson.Gson;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.ShiftOrder;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ShiftOrderCallable implements Callable<Object> {
    final DaoSession daoSession;
    /**
     * Each element is cast to Order in call, so an element of any other type fails with
     * ClassCastException.
     */
    final List shiftOrders;
    final double finalActualTotal;
    final double finalReceiptCash;
    final double finalCardPayTotal;
    final int finalOrderQTY;
    final int finalPeopleQTY;
    final String shiftTime;
    final String fCurrency;
    final OrderDao orderDao;
    final OrderDBHelper orderDBHelper;

    ShiftOrderCallable(OrderDBHelper orderDBHelper, String shiftTime, String fCurrency, double finalActualTotal, final double finalReceiptCash, final double finalCardPayTotal, final int finalOrderQTY, final int finalPeopleQTY, final DaoSession daoSession, final List shiftOrders, final OrderDao orderDao) {
        this.orderDBHelper = orderDBHelper;
        this.shiftTime = shiftTime;
        this.fCurrency = fCurrency;
        this.finalActualTotal = finalActualTotal;
        this.finalReceiptCash = finalReceiptCash;
        this.finalCardPayTotal = finalCardPayTotal;
        this.finalOrderQTY = finalOrderQTY;
        this.finalPeopleQTY = finalPeopleQTY;
        this.daoSession = daoSession;
        this.shiftOrders = shiftOrders;
        this.orderDao = orderDao;
    }

    @Override
    public Object call() throws Exception {
        final ShiftOrder shiftOrder = new ShiftOrder();
        shiftOrder.shiftTime = shiftTime;
        shiftOrder.currency = fCurrency;
        shiftOrder.actualTotal = finalActualTotal;
        shiftOrder.receiptCash = finalReceiptCash;
        shiftOrder.cardPay = finalCardPayTotal;
        shiftOrder.OrderQTY = finalOrderQTY;
        shiftOrder.PeopleQTY = finalPeopleQTY;
        shiftOrder.salerId = KFTApplication.getInstance().getLoginUserID();
        // The cashier name comes from the login_account preference, with an empty string when it
        // is unset.
        shiftOrder.salerName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        shiftOrder.createTime = new TimestampUtil().getTimestamp();
        daoSession.getShiftOrderDao().insertOrReplace(shiftOrder);
        List<String> Orders = new ArrayList<>();
        for (Order o : (List<Order>) shiftOrders) {
            o.isShift = 1;
            // shiftId receives the cashier's user ID, the same value as salerId, not a key of the
            // shift row.
            o.shiftId = shiftOrder.salerId;
            o.shiftTime = shiftTime;
            Orders.add(o.orderNo);
            orderDao.update(o);
        }
        // An empty shift list still stores the JSON text [] on the shift record.
        shiftOrder.Orders = new Gson().toJson(Orders);
        daoSession.getShiftOrderDao().update(shiftOrder);
        return null;
    }
}
