package com.brivofen.pos.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.fragment.Till;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The order screens, reached from the sale screen's menu after a paid sale. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A paid sale of one still water (1.20) on the classic sale screen: scanned, settled with 5 in cash. */
    static FragmentActivity paidSale(SaleScreen app) throws Exception {
        FragmentActivity sale = (FragmentActivity) app.screen;
        idle(1500);
        EditText search = sale.findViewById(R.id.auto_textView);
        search.setText("4000000000017");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
        sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box).getView().findViewById(R.id.btn_settlement).performClick();
        idle(1000);
        // the till's clock is not in the login's time zone: the time tip's "continue" settles anyway
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            tip.findViewById(R.id.dialog_button2).performClick();
            idle(1500);
        }
        Dialog payment = ((DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("balance")).getDialog();
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText("5");
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        payment.findViewById(R.id.iv_close).performClick();
        idle(1000);
        return sale;
    }

    /** The sale screen's menu (the user box), then one of its items; the screen that item opens. */
    static Activity fromMenu(Activity sale, int item) throws Exception {
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle(300);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        idle(300);
        Intent next = shadowOf(sale).getNextStartedActivity();
        Activity shown = StartApp.show(next);
        idle(1500);
        return shown;
    }

    @Test
    public void aPaidOrderIsShownAndReprintedFromTheOrderHistory() throws Exception {
        List<String> printer = SaleScreen.printer(1);
        SaleScreen app = SaleScreen.open("Retail");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Activity sale = paidSale(app);
        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
        assertEquals(1.2, paid.total, 0.001);

        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        View row = Till.row(orders.findViewById(R.id.frame_left), paid.orderNo);
        Till.withText(row, paid.orderNo).performClick();
        idle(1500);
        assertNotNull(Till.row(orders.findViewById(R.id.frame_right), "Still water 0.5 l"));

        int before = printer.size();
        orders.findViewById(R.id.btn_reprint).performClick();
        for (long end = System.currentTimeMillis() + 10000; printer.size() == before && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertEquals(before + 1, printer.size());
        assertTrue(printer.get(before), printer.get(before).contains(paid.orderNo));
        assertTrue(printer.get(before), printer.get(before).contains("Still water 0.5 l"));
    }

    @Test
    public void theUploadButtonSendsThePaidOrderAndTheServersListShowsIt() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Activity sale = paidSale(app);
        SaleScreen.runStartedServices(); // what the sale itself asked the system to run
        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);

        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        orders.findViewById(R.id.btn_upload_paid_order).performClick();
        SaleScreen.runStartedServices(); // the upload service the button starts
        for (long end = System.currentTimeMillis() + 10000; app.backend.find("saleOrders", "posOrderId", paid.orderNo) == null
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        com.google.gson.JsonObject uploaded = app.backend.find("saleOrders", "posOrderId", paid.orderNo);
        assertNotNull(uploaded);
        assertEquals("paid", uploaded.get("orderStatus").getAsString());

        // the server's order list (the history's "transport" button) shows it
        orders.findViewById(R.id.btn_transport).performClick();
        idle(300);
        Activity list = StartApp.show(shadowOf(orders).getNextStartedActivity());
        assertEquals(OrderListActivity.class, list.getClass());
        idle(2000);
        assertNotNull(Till.row(list.findViewById(R.id.frame), uploaded.get("soId").getAsString()));
    }
}
