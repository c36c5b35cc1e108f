/*
 * Records a shift handover. It saves a ShiftOrder with the totals and counts handed in by the
 * caller plus the logged-in user. It then tags every order in shiftOrders with that user and the
 * shift time, and stores their order numbers as a JSON array on the shift row. The counts and
 * totals are taken as given and are not recomputed from the orders.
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

class SaveShiftOrderCallable implements Callable<Object> {
    final OrderDBHelper1 orderDBHelper;
    final String shiftTime;
    final String currency;
    final double actualTotal;
    final double receiptCash;
    final double cardPayTotal;
    final int orderQTY;
    final int peopleQTY;
    final DaoSession daoSession;
    final List shiftOrders;
    final OrderDao orderDao;
    SaveShiftOrderCallable(
            OrderDBHelper1 orderDBHelper,
            String shiftTime,
            String currency,
            double actualTotal,
            double receiptCash,
            double cardPayTotal,
            int orderQTY,
            int peopleQTY,
            DaoSession daoSession,
            List shiftOrders,
            OrderDao orderDao
    ) {
        this.orderDBHelper = orderDBHelper;
        this.shiftTime = shiftTime;
        this.currency = currency;
        this.actualTotal = actualTotal;
        this.receiptCash = receiptCash;
        this.cardPayTotal = cardPayTotal;
        this.orderQTY = orderQTY;
        this.peopleQTY = peopleQTY;
        this.daoSession = daoSession;
        this.shiftOrders = shiftOrders;
        this.orderDao = orderDao;
    }

    @Override public Object call() throws Exception {
        ShiftOrder shiftOrder = new ShiftOrder();
        shiftOrder.shiftTime = shiftTime;
        shiftOrder.currency = currency;
        shiftOrder.actualTotal = actualTotal;
        shiftOrder.receiptCash = receiptCash;
        shiftOrder.cardPay = cardPayTotal;
        shiftOrder.OrderQTY = orderQTY;
        shiftOrder.PeopleQTY = peopleQTY;
        shiftOrder.salerId = KFTApplication.getInstance().getLoginUserID();
        shiftOrder.salerName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        shiftOrder.createTime = new TimestampUtil().getTimestamp();
        // The shift row is saved before the orders are tagged; its Orders field is filled in and
        // written by the update at the end.
        daoSession.getShiftOrderDao().insertOrReplace(shiftOrder);

        List<String> orderNos = new ArrayList<>();
        //更新订单信息
        for (Order order : (List<Order>) shiftOrders) {
            order.isShift = 1;
            // shiftId receives the user id from the shift row, not an id of the shift row itself.
            order.shiftId = shiftOrder.salerId;
            order.shiftTime = shiftTime;
            orderNos.add(order.orderNo);
            orderDao.update(order);
        }
        // Gson writes the list as a JSON array: two orders A1 and A2 give ["A1","A2"], and an
        // empty shiftOrders list gives [].
        shiftOrder.Orders = new Gson().toJson(orderNos);
        daoSession.getShiftOrderDao().update(shiftOrder);
        return null;
    }
}
