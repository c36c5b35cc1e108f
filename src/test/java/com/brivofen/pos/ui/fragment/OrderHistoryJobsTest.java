package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.order.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Order history and returns: a sale paid on the sale screen, then a return (the sale box's
 * sale/return button, SaleBoxFragment.onReturnClick) paid out; the orders screen that the nav bar's
 * menu opens lists both (OrderFragment), and an order's number shows its lines (OrderItemFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobsTest {
    private Till till;

    @After
    public void stop() {
        if (till != null) till.stop();
    }

    @Test
    public void paidSaleAndReturnInTheOrderHistory() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000017"); // still water, 1.20
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        Till.pay(sale, "10");
        assertEquals(0, Till.cart(sale).getTopItems().size());

        Till.saleBox(sale).getView().findViewById(R.id.btn_sale_operate).performClick(); // to returns
        Till.idle(500);
        Till.scan(sale, "4000000000017");
        assertEquals("-1.2 EUR", Till.text(sale, R.id.tv_total));
        Till.pay(sale, "");
        assertEquals(0, Till.cart(sale).getTopItems().size());

        Activity orders = Till.fromNavMenu(sale, R.id.btn_orders);
        assertEquals(OrderActivity.class, orders.getClass());
        View list = orders.findViewById(R.id.frame_left);
        assertNotNull(Till.row(list, "-1.2 EUR"));
        View paid = Till.row(list, "8.1 EUR");
        paid.findViewById(R.id.tv1).performClick(); // the order number opens its lines
        Till.idle(1500);
        View lines = orders.findViewById(R.id.frame_right);
        assertNotNull(Till.row(lines, "Still water 0.5 l"));
        // its price in the order's currency
        assertNotNull(Till.withText(Till.row(lines, "Coffee beans 250 g"), "6.9 EUR"));
    }

    @Test
    public void pullOnAnOrderRowReloadsTheOrders() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000017"); // still water, 1.20
        Till.pay(sale, "10");
        Activity orders = Till.fromNavMenu(sale, R.id.btn_orders);
        View list = orders.findViewById(R.id.frame_left);
        View row = Till.row(list, "1.2 EUR");
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90: not in the open list yet
        Till.pay(sale, "10");

        // the list pulled down from the top, the finger put down on the (clickable) order row
        RecyclerView rv = Till.find(list, RecyclerView.class);
        float x = row.getLeft() + 20, y = row.getTop() + 10;
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y + 40},
                {MotionEvent.ACTION_MOVE, y + 250}, {MotionEvent.ACTION_UP, y + 250}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) step[0], x, step[1], 0));
        }
        Till.idle(1500);
        assertNotNull(Till.row(list, "6.9 EUR"));
    }
}
