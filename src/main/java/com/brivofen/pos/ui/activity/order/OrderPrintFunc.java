/*
 * Rx map step that prints a receipt for the given order using the OrderActivity's context and
 * ignores its input. The copy count comes from the "AppPrintCopy" preference, defaulting to 1.
 * Printing runs on whatever thread the map runs on. It returns an empty list so the downstream
 * subscriber receives a non-null value.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.print3.ReceiptPrinter;

import java.util.ArrayList;

import rx.functions.Func1;

 final class OrderPrintFunc
 implements Func1 {
    final OrderActivity activity;
    final Order order;

     @Override
    public final Object call(Object obj) {
     ReceiptPrinter printer = new ReceiptPrinter();
     int appPrintCopy = com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppPrintCopy", 1); //打印小票份数
     printer.print(activity.mActivity, appPrintCopy, order, null);
     return new ArrayList();
    }

    OrderPrintFunc(OrderActivity activity, Order order) {
        this.activity=activity;
        this.order=order;
    }
}
