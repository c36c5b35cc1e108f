package com.brivofen.pos.ui.activity.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.activity.SaleScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wholesale sale screens, each opened by the login for the shop's sale type. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleJobsTest {

    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Logs in to the shop with this sale type, its products synced into the till; the screen the login opened. */
    static FragmentActivity open(String saleType) throws Exception {
        SaleScreen app = SaleScreen.open(saleType);
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        idle(1500);
        return (FragmentActivity) app.screen;
    }

    /** Types the code into the search field and releases the keypad's Enter, as a scanner does. */
    static void scan(FragmentActivity screen, String code) throws InterruptedException {
        EditText field = screen.findViewById(R.id.auto_textView);
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
    }

    @Test
    public void wholesaleSaleScansAProductAndSettlesTheOrder() throws Exception {
        FragmentActivity sale = open("Wholesale");
        assertEquals(WholesaleActivity.class, sale.getClass());
        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("D-001", cart.get(0).productNumber);
        assertEquals(1.2, cart.get(0).total, 0.001);

        ((WholesaleActivity) sale).btnSettlement.performClick();
        idle(1000);
        // the till's clock is not in the login's time zone: the time tip's "continue" settles anyway
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        idle(1500);
        Dialog payment = ((android.support.v4.app.DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("balance")).getDialog();
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText("5");
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);

        List<Order> orders = OrderDBHelper.getInstance().getOrders(true);
        assertEquals(1, orders.size());
        assertEquals(1.2, orders.get(0).total, 0.001);
        assertEquals(3.8, orders.get(0).changerCur, 0.001);
        assertTrue(DBHelper.getInstance().getPreSaleList().isEmpty());
    }

    @Test
    public void artNumberSaleTakesTheArticleNumber() throws Exception {
        FragmentActivity sale = open("ArtNumSale");
        assertEquals(SaleArtNumActivity.class, sale.getClass());
        scan(sale, "D-001");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("Still water 0.5 l", cart.get(0).title);
        assertEquals(1.2, cart.get(0).unitPrice, 0.001);
    }

    @Test
    public void artPriceSaleTakesTheArticleNumberThenItsPrice() throws Exception {
        SaleArtPriceActivity sale = (SaleArtPriceActivity) open("ArtPriceSale");
        scan(sale, "A-77");
        sale.etInputNumber.setText("3.5");
        sale.etInputNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(1500);
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("A-77", cart.get(0).productNumber);
        assertEquals(3.5, cart.get(0).total, 0.001);
    }

    @Test
    public void wholesaleReturnTakesTheProductBack() throws Exception {
        FragmentActivity sale = open("Wholesale");
        sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box).getView().findViewById(R.id.btn_sale_operate).performClick();
        idle(500);
        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).isReturn);
        assertEquals(-1.2, cart.get(0).total, 0.001);

        ((WholesaleActivity) sale).btnSettlement.performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        idle(1500);
        Dialog payment = ((android.support.v4.app.DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("balance")).getDialog();
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);

        List<Order> orders = OrderDBHelper.getInstance().getOrders(true);
        assertEquals(1, orders.size());
        assertEquals(-1.2, orders.get(0).total, 0.001);
        assertTrue(DBHelper.getInstance().getPreSaleList().isEmpty());
    }

    @Test
    public void wholesaleMultiplierSellsEachScanTimesTheMultiplier() throws Exception {
        FragmentActivity sale = open("Wholesale");
        sale.findViewById(R.id.ll_sale_option).performClick();
        idle(300);
        android.widget.ListView multipliers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        shadowOf(multipliers).performItemClick(1); // x 2
        idle(300);
        assertEquals("x 2", ((TextView) sale.findViewById(R.id.btn_multiple)).getText().toString());

        scan(sale, "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).number, 0.001);
        assertEquals(2.4, cart.get(0).total, 0.001);

        // the till keeps the multiplier (for the next tests in this JVM too): back to x 1
        sale.findViewById(R.id.ll_sale_option).performClick();
        idle(300);
        multipliers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        shadowOf(multipliers).performItemClick(0);
        idle(300);
        assertEquals("x 1", ((TextView) sale.findViewById(R.id.btn_multiple)).getText().toString());
    }
}
