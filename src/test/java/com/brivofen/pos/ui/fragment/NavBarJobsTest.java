package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.order.OrderActivity;
import com.brivofen.pos.ui.activity.products.ProductDetailActivity;
import com.brivofen.pos.ui.activity.products.ProductListActivity;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.pos.ui.activity.shift.ShiftLogActivity;
import com.brivofen.pos.ui.activity.web.WebActivity;
import com.brivofen.pos2.ui.activity.PurchaseOrdersActivity;
import com.brivofen.pos2.ui.activity.ReplenishActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sale screen's nav bar (NavBarFragment): each screen its user menu lists opens from it, for
 * anna, whose admin role shows every item.
 */
@RunWith(RobolectricTestRunner.class)
public class NavBarJobsTest {
    private Till till;

    @After
    public void stop() {
        if (till != null) till.stop();
    }

    @Test
    public void theUserMenuOpensEachScreenItLists() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Object[][] menu = {
            {R.id.btn_daily_knot, ShiftLogActivity.class},
            {R.id.btn_cash_box, CashboxActivity.class},
            {R.id.btn_replenish, ReplenishActivity.class},
            {R.id.btn_products, ProductListActivity.class},
            {R.id.btn_product_detail, ProductDetailActivity.class},
            {R.id.btn_orders, OrderActivity.class},
            {R.id.btn_settings, SettingActivity.class},
            {R.id.btn_go_home, WebActivity.class},
            {R.id.btn_purchase, PurchaseOrdersActivity.class},
        };
        for (Object[] item : menu) {
            String name = sale.getResources().getResourceEntryName((Integer) item[0]);
            Activity screen = Till.fromNavMenu(sale, (Integer) item[0]);
            assertNotNull(name + " opened nothing", screen);
            assertEquals(name, item[1], screen.getClass());
            assertFalse(name, screen.isFinishing());
            screen.finish();
            Till.idle(300);
        }
    }
}
