package com.brivofen.pos.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.activity.order.DeskActivity;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.SelectVipDialogFragment;
import com.brivofen.pos.ui.fragment.Till;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

/** The sale screens, each opened by the login for the shop's sale type. */
@RunWith(RobolectricTestRunner.class)
public class SaleJobsTest {

    /** Runs the main looper for about this long, its clock with it (the screens post delayed steps). */
    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Types the code into the search field and presses the keypad's Enter, as a scanner does. */
    static void scan(EditText field, String code) throws InterruptedException {
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
    }

    @Test
    public void classicSaleScansAProductIntoTheCartAndShowsItOnTheCustomerDisplay() throws Exception {
        // a second screen for the customer, as a till with a customer display has
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        SaleScreen app = SaleScreen.open("Retail");
        SaleActivity sale = (SaleActivity) app.screen;
        idle(2000);

        scan(sale.findViewById(R.id.auto_textView), "4000000000017");

        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("D-001", cart.get(0).productNumber);
        assertEquals(1.2, cart.get(0).total, 0.001);
        assertTrue(StartApp.report(sale).contains("Still water 0.5 l"));
        assertNotNull("no customer display", sale.frontScreen);
        assertTrue(sale.frontScreen.isShowing());
    }

    @Test
    public void aWeighingBarcodeOfAProductOnlyOnTheServerSellsItsWeight() throws Exception {
        // the shop's weighing barcodes start with 27; the cheese is on the server, not in the till's store
        shopbackend.ShopBackend backend = SaleScreen.shop("Retail");
        backend.insert("handyMemos", com.google.gson.JsonParser.parseString(
                "{\"type\": \"WeightBarcodePrefix\", \"memo\": \"27\"}").getAsJsonObject());
        backend.insert("products", com.google.gson.JsonParser.parseString("{\"categoryId\": 1, \"categoryRootId\": 1,"
                + " \"productNumber\": \"W-001\", \"barCode1\": \"2700001\", \"title1\": \"Cheese\", \"unit\": \"kg\","
                + " \"unitPrice\": 10, \"vatRate\": 7, \"deleted\": false}").getAsJsonObject());
        int port = backend.start(0);
        SaleActivity sale = (SaleActivity) SaleScreen.login(SaleScreen.launch(port), port, "anna", "anna-2024");
        idle(2000);

        // 2700001 the cheese, 01250 its weight in grams
        scan(sale.findViewById(R.id.auto_textView), "2700001012505");

        // one line: the cheese at 1.25 kg
        PreSaleItem cheese = DBHelper.getInstance().getPreSaleList().get(0);
        assertEquals("W-001 1250.0 12.5", cheese.productNumber + " " + cheese.curWeightOnBarcode + " " + cheese.total);
        assertEquals(1, DBHelper.getInstance().getPreSaleList().size());
    }

    @Test
    public void aBoxPriceCustomerIsOfferedTheBoxPrice() throws Exception {
        SaleScreen app = SaleScreen.open("Retail", "Sales/EnableGroupPrice/true");
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        group.addProperty("id", 2);
        group.addProperty("name", "Traders");
        group.addProperty("groupPrice", "boxPrice");
        app.backend.find("customers", "id", "1").add("group", group);
        SaleActivity sale = (SaleActivity) app.screen;
        idle(1500);

        // Clara picked in the customer box; her group's price is asked for by its name
        sale.findViewById(R.id.frame_vip_box).findViewById(R.id.btn_chose).performClick();
        Till.waitFor(() -> Till.shown(sale, SelectVipDialogFragment.class) != null, 10000);
        idle(1000);
        Till.row(Till.shown(sale, SelectVipDialogFragment.class).getView(), "Clara Vogt").performClick();
        idle(500);
        TextView ask = ShadowDialog.getLatestDialog().findViewById(com.brivofen.core.ViewIds.message);
        assertEquals(String.format(sale.getString(R.string.customer_price_group_tip), sale.getString(R.string.group_box_price)),
                ask.getText().toString());
    }

    /** The first view of this type in the tree, depth first. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void restaurantSaleOrdersForADeskPrintsTheKitchenTicketAndSettles() throws Exception {
        List<String> receipts = SaleScreen.printer(1);
        List<String> kitchen = SaleScreen.printer(2);
        SaleScreen first = SaleScreen.open("RestaurantSale");
        assertEquals(HotelSaleActivity.class, first.screen.getClass());
        // the shop's desks and menu in the till's store (the download and product sync), then the
        // till's next start opens the restaurant screen with them
        SaleScreen.download();
        SaleScreen.syncProducts();
        HotelSaleActivity hotel = (HotelSaleActivity) SaleScreen.login(SaleScreen.launch(first.port), first.port, "anna", "anna-2024");
        idle(1500);

        // the desk: the desk picker, desk 1 opened for 4 guests, "add food" back to the till
        hotel.findViewById(R.id.tv_desk_no).performClick();
        Intent pick = shadowOf(hotel).getNextStartedActivity();
        assertEquals(DeskActivity.class.getName(), pick.getComponent().getClassName());
        Activity desks = StartApp.show(pick);
        idle(1500);
        desks.findViewById(R.id.root).performClick();
        idle(1000);
        Dialog guests = ShadowDialog.getLatestDialog();
        guests.findViewById(R.id.btn_ok).performClick();
        idle(1500);
        desks.findViewById(R.id.btn_add_food).performClick();
        idle(500);
        shadowOf(hotel).receiveResult(pick, shadowOf(desks).getResultCode(), shadowOf(desks).getResultIntent());
        idle(1000);
        assertEquals("Table：1-Table 1", ((TextView) hotel.findViewById(R.id.tv_desk_no)).getText().toString());

        // the order: the first dish of the first menu page
        RecyclerView dishes = first(hotel.findViewById(R.id.vp_pager), RecyclerView.class);
        for (long end = System.currentTimeMillis() + 5000; dishes.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        dishes.getChildAt(0).performClick();
        idle(1500);
        List<PreSaleItem> order = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, order.size());
        assertEquals("D-001", order.get(0).productNumber);
        assertEquals("1", order.get(0).deskId);

        // settle: 10 in cash, then the ticket printed (the receipt, and the kitchen ticket to the kitchen printer)
        hotel.findViewById(R.id.btn_settlement).performClick();
        idle(1500);
        Dialog payment = ShadowDialog.getLatestDialog();
        ((TextView) payment.findViewById(R.id.et_fin_pay)).setText("10");
        idle(300);
        payment.findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        payment.findViewById(R.id.btn_print_ticket).performClick();
        for (long end = System.currentTimeMillis() + 10000; (receipts.isEmpty() || kitchen.isEmpty()) && System.currentTimeMillis() < end; ) {
            idle(100);
        }

        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
        assertEquals("1", paid.deskId);
        assertEquals(1.2, paid.total, 0.001);
        assertEquals(8.8, paid.changerCur, 0.001);
        assertEquals(1, kitchen.size());
        assertTrue(kitchen.get(0), kitchen.get(0).contains("Kitchen ticket"));
        assertTrue(kitchen.get(0), kitchen.get(0).contains("Table:1-Table 1"));
        assertTrue(kitchen.get(0), kitchen.get(0).contains("D-001/Still water 0.5 l"));
        assertTrue(receipts.toString(), receipts.get(receipts.size() - 1).contains("Corner Shop"));
        assertTrue(receipts.toString(), receipts.get(receipts.size() - 1).contains(paid.orderNo));
    }

    @Test
    public void hungarianFiscalReceiptOfASaleInEurosIsNotSent() throws Exception {
        // the Hungarian fiscal printer on a serial port: a file that keeps what is sent
        com.priratix.fiscal.SerialFiscalPrinter.reset();
        java.io.File port = java.io.File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        SaleActivity sale = (SaleActivity) SaleScreen.open("Retail").screen;
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                .put("APP_FiscalType", "0:Fiscal_HU").put("FiscalType", "Fiscal_HU")
                .put("Fiscal_HU", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        idle(1500);
        scan(sale.findViewById(R.id.auto_textView), "4000000000017");
        // the sale paid in cash in the payment dialog
        sale.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_settlement).performClick();
        Till.waitFor(() -> Till.shown(sale, com.brivofen.pos.ui.dialog.BalanceDialogFragment.class) != null, 10000);
        View pay = Till.shown(sale, com.brivofen.pos.ui.dialog.BalanceDialogFragment.class).getView();
        ((TextView) pay.findViewById(R.id.et_fin_pay)).setText("5");
        Thread.sleep(900); // the dialog's settle press is ignored within 0.8 s of the sale box's
        pay.findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        // the shop sells in euros, which the printer does not take: the fiscal button, pressed while
        // the printer connects and again once connected, only warns
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            pay.findViewById(R.id.btn_fiscal).performClick();
            Till.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
            assertEquals(sale.getString(R.string.only_support_currency), ShadowToast.getTextOfLatestToast());
        }
        idle(2000);
        assertEquals(0, port.length());
    }

    @Test
    public void restaurantReturnsTakeTheSearchedDishOnly() throws Exception {
        SaleScreen first = SaleScreen.open("RestaurantSale");
        SaleScreen.download();
        SaleScreen.syncProducts();
        // ben is a cashier: his returns take only a product found by its code (PosReturnByScan)
        HotelSaleActivity hotel = (HotelSaleActivity) SaleScreen.login(SaleScreen.launch(first.port), first.port, "ben", "ben-2024");
        idle(1500);
        hotel.findViewById(R.id.btn_sale_operate).performClick(); // to returns
        EditText search = hotel.findViewById(R.id.et_search);
        search.setText("4000000000017");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(2000);

        // a dish of the Snacks page picked by hand is refused
        ((ViewPager) hotel.findViewById(R.id.vp_pager)).setCurrentItem(1);
        RecyclerView snacks = first(hotel.productFragments.get(1).getView(), RecyclerView.class);
        for (long end = System.currentTimeMillis() + 5000; snacks.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        snacks.getChildAt(0).performClick();
        idle(1500);
        assertEquals(hotel.getString(R.string.only_scanned_returns), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBHelper.getInstance().getPreSaleList().size());

        // the searched dish, the first page's only one now, is taken back
        RecyclerView found = first(hotel.productFragments.get(0).getView(), RecyclerView.class);
        found.getChildAt(0).performClick();
        idle(1500);
        List<PreSaleItem> order = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, order.size());
        assertEquals("D-001", order.get(0).productNumber);
        assertEquals(-1.2, order.get(0).total, 0.001);
    }

    @Test
    public void saleByPriceOnlyTakesTheTypedAmount() throws Exception {
        SaleScreen app = SaleScreen.open("OnlyPriceSale");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        assertEquals(SaleOnlyPriceActivity.class, app.screen.getClass());
        idle(1500);
        scan(app.screen.findViewById(R.id.auto_textView), "2.50");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals(2.5, cart.get(0).total, 0.001);
    }

    @Test
    public void saleByScannedPriceAddsTheScannedProduct() throws Exception {
        SaleScreen app = SaleScreen.open("OnlyPriceSale");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        // nothing in the app starts this screen: it is opened by intent, as the price-only sale is
        Intent intent = new Intent(app.screen, SaleScanPriceActivity.class);
        intent.putExtras(app.screen.getIntent().getExtras());
        Activity screen = StartApp.show(intent);
        idle(1500);
        scan(screen.findViewById(R.id.auto_textView), "4000000000017");
        List<PreSaleItem> cart = DBHelper.getInstance().getPreSaleList();
        assertEquals(1, cart.size());
        assertEquals("D-001", cart.get(0).productNumber);
        assertEquals(1.2, cart.get(0).total, 0.001);
        assertTrue(StartApp.report(screen).contains("Still water 0.5 l"));
    }
}
