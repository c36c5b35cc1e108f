/*
 * Merges all recent orders on a desk into its first order. It reads the hidden-order window in
 * minutes from settings and loads the desk's orders from its meal start. It copies every item of
 * every order into PreSaleItem rows under the first order's number, then rebuilds that order
 * through reorder. The desk is then set to one order with the rebuilt total, and the other orders
 * are removed.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.OrderResult;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

class PosMergeOrdersFunc implements Func1<Desk, List<Order>> {
    final PosPresenter presenter;

    PosMergeOrdersFunc(PosPresenter posPresenter) {
        this.presenter = posPresenter;
    }

    @Override
    public List<Order> call(Desk desk) {
        int i;
        List<OrderItem> orderItems;
        // The window defaults to 30 minutes. An empty setting keeps that value, and a non-numeric
        // one such as "abc" throws and also falls back to 30.
        int minutes = 30;
        try {
            KFTApplication.getInstance().getSettings();
            String settingValue = SettingHelper.getSettingValue("ShowNMinuteHiddenSaleOrder", "");
            if (!StringUtils.isEmpty(settingValue)) {
                minutes = Integer.parseInt(settingValue);
            }
            i = minutes;
        } catch (Exception e) {
            i = 30;
        }
        // repastBeginTime is in seconds, so it is multiplied by 1000 before conversion: 90 becomes
        // "90000". The minute window i is also passed to the query.
        List<Order> orderList = OrderDBHelper.getInstance().getOrderList(null, desk.id + "", new TimestampUtil().stampToDate((desk.repastBeginTime * 1000L) + ""), "", i, 0, 0, 50);
        if (!ListUtils.isEmpty(orderList)) {
            TimestampUtil timestampUtil = new TimestampUtil();
            List arrayList = new ArrayList();
            // The first order is the merge target, and every copied item takes its orderNo.
            Order order = orderList.get(0);
            for (i = 0; i < orderList.size(); i++) {
                orderItems = OrderDBHelper.getInstance().getOrderItems(orderList.get(i).orderNo, 0, 9999);
                for (int j = 0; j < orderItems.size(); j++) {
                    OrderItem orderItem = orderItems.get(j);
                    PreSaleItem preSaleItem = new PreSaleItem();
                    preSaleItem.orderNo = order.orderNo;
                    preSaleItem.productId = orderItem.productId;
                    preSaleItem.productNumber = orderItem.productNumber;
                    preSaleItem.title = orderItem.title;
                    preSaleItem.title2 = orderItem.title2;
                    preSaleItem.barcode = orderItem.barcode;
                    preSaleItem.barcode2 = orderItem.barcode2;
                    preSaleItem.price = orderItem.price;
                    preSaleItem.basePrice = orderItem.basePrice;
                    preSaleItem.number = orderItem.number;
                    preSaleItem.unitNumber = preSaleItem.number;
                    preSaleItem.color = orderItem.color;
                    preSaleItem.size = orderItem.size;
                    preSaleItem.total = orderItem.total;
                    preSaleItem.pic = orderItem.pic;
                    preSaleItem.currency = orderItem.currency;
                    preSaleItem.isReturn = orderItem.isReturn;
                    preSaleItem.guiGeType = orderItem.guiGeType;
                    preSaleItem.guiGe = orderItem.guiGe;
                    preSaleItem.returnBad = orderItem.returnBad;
                    preSaleItem.isGift = orderItem.isGift;
                    preSaleItem.needWeighted = orderItem.needWeighted;
                    // Item createTime is also in seconds and is converted to a date string the
                    // same way.
                    preSaleItem.createTime = timestampUtil.stampToDate(orderItem.createTime * 1000L + "");
                    arrayList.add(preSaleItem);
                }
            }
            DBHelper.getInstance().clearChoice();
            OrderResult reorder = OrderDBHelper.getInstance().reorder(order, arrayList);
            // All merged rows are written in one transaction, and rows whose key already exists
            // are replaced.
            DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplaceInTx(arrayList);
            desk.total = reorder.order.total;
            // The count is 1 because only the target order remains.
            desk.orderNumber = 1;
            DaoManager.getInstance().getSession().getDeskDao().update(desk);
            if (orderList.size() > 1) {
                // Starting at index 1 keeps the target and removes each merged order. With a
                // single order, nothing is removed.
                for (i = 1; i < orderList.size(); i++) {
                    OrderDBHelper.getInstance().removeOrderAfterDeskMergeOrder(orderList.get(i));
                }
            }
        }
        // The list loaded before the merge is returned, so its size still shows how many orders
        // were merged. A null or empty list skips the merge entirely.
        return orderList;
    }
}
