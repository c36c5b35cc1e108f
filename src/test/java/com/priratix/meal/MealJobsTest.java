package com.priratix.meal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.VoicePackage;
import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.LangBean;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderFiscal;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.ConnectType;
import com.brivofen.printer.Printer;
import com.brivofen.printer.activity.DevicesActivity;
import com.brivofen.pos.ui.activity.login.LoginActivity;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.priratix.meal.activity.IndustryActivity;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.activity.MenuActivity;
import com.priratix.meal.activity.SysSettingsActivity;
import com.priratix.meal.activity.TableActivity;
import com.priratix.meal.activity.TableOrderActivity;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.global.AConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import ekasa.EKasaService;
import com.brivofen.pos.label.SpeechPlayer;
import com.google.gson.JsonObject;
import shopbackend.ShopBackend;

/**
 * The restaurant jobs from the app's start: anna logs in through the login screen against the
 * backend stand-in, whose shop settings put the till in restaurant mode. Printers are loopback
 * TCP listeners, set in the app's own printer slots on the POS settings' printer groups page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MealJobsTest {
    private ShopBackend backend;
    private final List<ServerSocket> printerSockets = new ArrayList<>();
    private final java.util.Map<String, ByteArrayOutputStream> printed = new java.util.HashMap<>();

    @After
    public void tearDown() throws Exception {
        DBHelper.getInstance().clearChoice(); // the sale's cart outlives the test (the order store is static)
        for (Printer printer : Printer.getPrinters()) {
            if (printer != null) {
                printer.disconnect();
            }
        }
        for (ServerSocket printer : printerSockets) {
            printer.close();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * anna's login from the app's start: the shop's settings (the manage startup's
     * Pos/PosNewRestaurant and Pos/PosRestaurantType, which the login stores in the sale settings)
     * put the till in restaurant mode, and the login opens MealActivity for Fast, TableActivity for
     * Dinner. The screen's start, as the login started it; the till's store is the shop's from here.
     */
    private Intent login(boolean fast) throws Exception {
        backend = SaleScreen.shop("Retail");
        SaleScreen.setting(backend, "Pos", "PosNewRestaurant", "true");
        SaleScreen.setting(backend, "Pos", "PosRestaurantType", fast ? "Fast" : "Dinner");
        int port = backend.start(0);
        Activity login = SaleScreen.launch(port);
        SaleScreen.type(login, port, "anna", "anna-2024");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = SaleScreen.waitForStart(login, 30000);
        assertNotNull("the login opened no screen", next);
        assertEquals((fast ? MealActivity.class : TableActivity.class).getName(), next.getComponent().getClassName());
        return next;
    }

    /** A dish category with its dishes, saved by the app's product store as a product sync saves them. */
    private static void dishes(long categoryId, String category, Object... titlesAndPrices) {
        Category c = new Category();
        c.serverId = categoryId;
        c.name = category;
        ProductHelper.saveCategories(Collections.singletonList(c));
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < titlesAndPrices.length; i += 2) {
            Product p = new Product();
            p.pid = categoryId * 100 + i;
            p.productNumber = "D" + p.pid;
            p.title1 = (String) titlesAndPrices[i];
            p.unitPrice = (Double) titlesAndPrices[i + 1];
            p.categoryId = (int) categoryId;
            p.categoryRootId = categoryId;
            p.packingBox = 1;
            p.packingBigBag = 1;
            p.packingBag = 1;
            p.salability = "Salable";
            p.priceChangeability = "Changeable";
            products.add(p);
        }
        ProductHelper.getInstance().replaceProducts(products);
    }

    /**
     * One loopback Wi-Fi printer for each list (CashPrinters, KitchenPrinters, LabelPrinters), set on the
     * POS settings' printer groups page: the list's edit button opens the printer slots, slot i is held
     * down and given the printer's address, and a tap on it picks it for the list.
     */
    private void printers(SysSettingsActivity settings, String... lists) throws Exception {
        for (int i = 0; i < lists.length; i++) {
            ServerSocket printer = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            ByteArrayOutputStream paper = new ByteArrayOutputStream();
            printerSockets.add(printer);
            printed.put(lists[i], paper);
            Thread thread = new Thread(() -> {
                while (!printer.isClosed()) {
                    try {
                        Socket socket = printer.accept();
                        Thread reader = new Thread(() -> {
                            try (Socket s = socket) {
                                InputStream in = s.getInputStream();
                                OutputStream out = s.getOutputStream();
                                int b;
                                while ((b = in.read()) != -1) {
                                    synchronized (paper) {
                                        paper.write(b);
                                    }
                                    if (b == 4) {
                                        out.write(0x16); // answers the status request: online
                                        out.flush();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        });
                        reader.setDaemon(true);
                        reader.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            String group = settings.getString(lists[i].startsWith("Cash") ? R.string.printer_cash
                    : lists[i].startsWith("Kitchen") ? R.string.printer_kitchen : R.string.printer_label);
            await("the printer groups", () -> rowButton(settings.getWindow().getDecorView(), group, R.id.iv2) != null);
            rowButton(settings.getWindow().getDecorView(), group, R.id.iv2).performClick();
            ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
            DevicesActivity devices = (DevicesActivity) StartApp.show(edit.intent);
            ListView slots = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
            String address = "127.0.0.1:" + printer.getLocalPort();
            holdSlot(slots, i, ConnectType.WIFI);
            AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) shadowOf(typed).getView()).setText(address);
            typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(address, slotText(slots, i, R.id.info));
            shadowOf(slots).performItemClick(i);
            shadowOf(settings).receiveResult(edit.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
            await("the list's printer", () -> rowButton(settings.getWindow().getDecorView(), address, R.id.iv) != null);
        }
    }

    /** Holds the printer slot's row down and picks the connection method in the list it opens. */
    private static void holdSlot(ListView slots, int slot, ConnectType type) {
        slots.getOnItemLongClickListener().onItemLongClick(slots, slots.getAdapter().getView(slot, null, slots), slot, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type.ordinal());
        ShadowLooper.idleMainLooper();
    }

    /** The text of the view with the id in the printer slot's row. */
    private static String slotText(ListView slots, int slot, int id) {
        return ((TextView) slots.getAdapter().getView(slot, null, slots).findViewById(id)).getText().toString();
    }

    private static List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (Category c : SettingHelper.findAllCategories()) {
            names.add(c.name);
        }
        return names;
    }

    /** What the printer of the list (CashPrinters, KitchenPrinters, LabelPrinters) has printed. */
    private String printedText(String list) {
        ByteArrayOutputStream paper = printed.get(list);
        synchronized (paper) {
            return new String(paper.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static View find(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id in the list row that shows the text; null while no row shows it. */
    private static View rowButton(View root, String text, int id) {
        View row = find(root, text);
        while (row != null && row.findViewById(id) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row == null ? null : row.findViewById(id);
    }

    /** Taps the row of a list that holds the text: the row's own click listener takes it. */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Presses the screen's pay button; the pay dialog's view. */
    private static View openPay(FragmentActivity screen) throws Exception {
        screen.findViewById(R.id.btn).performClick();
        await("the pay dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("pay") != null);
        return dialogView(screen, "pay");
    }

    /** The device settings as the restaurant app opens them: menu, system settings, the scale/devices button. */
    private static SysSettingsActivity deviceSettings(MenuActivity menu) {
        tapRow(menu.findViewById(R.id.rv), menu.getString(R.string.sys_settings)); // the menu's row, not its title
        Activity hub = StartApp.show(shadowOf(menu).getNextStartedActivity());
        hub.findViewById(R.id.btn_scale).performClick();
        Intent devices = shadowOf(hub).getNextStartedActivity();
        assertEquals(false, devices.getBooleanExtra("isMeal", true));
        return (SysSettingsActivity) StartApp.show(devices);
    }

    /** The POS settings as the restaurant app opens them from its menu, on the printer groups. */
    private static SysSettingsActivity posSettings(MenuActivity menu) throws Exception {
        tapRow(menu.getWindow().getDecorView(), menu.getString(R.string.pos_settings));
        SysSettingsActivity settings = (SysSettingsActivity) StartApp.show(shadowOf(menu).getNextStartedActivity());
        await("the printer groups", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.printer_kitchen)) != null);
        return settings;
    }

    /** Taps the key of the code on a keyboard view, as a finger does. */
    private static void tapKey(View view, int code) {
        android.inputmethodservice.KeyboardView keys = (android.inputmethodservice.KeyboardView) view;
        for (android.inputmethodservice.Keyboard.Key key : keys.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = keys.getPaddingLeft() + key.x + key.width / 2f, y = keys.getPaddingTop() + key.y + key.height / 2f;
                long now = android.os.SystemClock.uptimeMillis();
                keys.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                keys.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** Picks cash in the pay dialog (it takes what is due) and pays. */
    private static void payInCash(FragmentActivity screen, View pay, String due) throws Exception {
        tapRow(pay, screen.getString(R.string.pay_cash));
        await("the cash amount", () -> find(pay, due) != null);
        pay.findViewById(R.id.btn_pay).performClick();
        await("the payment", () -> screen.getString(R.string.settled)
                .contentEquals(((TextView) pay.findViewById(R.id.btn_pay)).getText()));
    }

    @Test
    public void aTestReceiptOfASenderBuiltWithTheActivityAloneIsPrintedByTheEKasa() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        int ekasaPort = ekasa.start(0);
        try {
            PreferenceManager.getInstance().getSaleGlobalPrefs().put(FiscalType.FISCAL_SK.getName(), "127.0.0.1:" + ekasaPort)
                    .put("EKASA_ACCOUNT", "admin@device.example:secret").put("EKASA_CASHREGISTERCODE", code).commit();
            new com.priratix.meal.fiscal.SkasaReceiptSender(org.robolectric.Robolectric.setupActivity(Activity.class)).sendTestReceipt(10, false);
            await("the test receipt", () -> ekasa.paper().contains("TOTAL 10.00"));
        } finally {
            ekasa.stop();
        }
    }

    @Test
    public void fastFoodOrderIsPaidPrintedAndRegisteredWithTheEKasa() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        int ekasaPort = ekasa.start(0);
        try {
            Intent start = login(true);
            dishes(1, "Burgers", "Käseburger", 6.5, "Veggie burger", 5.0);
            // the fiscal settings page's eKasa
            PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("APP_EnableFiscal", true).put("APP_FiscalType", FiscalType.FISCAL_SK.getCode() + ":eKasa").commit();
            PreferenceManager.getInstance().getSaleGlobalPrefs().put(FiscalType.FISCAL_SK.getName(), "127.0.0.1:" + ekasaPort)
                    .put("EKASA_ACCOUNT", "admin@device.example:secret").put("EKASA_CASHREGISTERCODE", code).commit();
            MealActivity meal = (MealActivity) StartApp.show(start);
            await("the dish grid", () -> find(meal.getWindow().getDecorView(), "Käseburger") != null);
            assertNotNull("category tab", find(meal.getWindow().getDecorView(), "Burgers"));

            // the menu's POS settings: the kitchen tickets' charset picked (CP852, a Central European
            // printer's code page) and label printing switched on; the sale screen stays open
            meal.findViewById(R.id.iv_back).performClick();
            SysSettingsActivity settings = posSettings((MenuActivity) StartApp.show(shadowOf(meal).getNextStartedActivity()));
            printers(settings, "CashPrinters", "KitchenPrinters", "LabelPrinters");
            tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.kitchen_print_settings));
            await("the kitchen page", () -> rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_charset), R.id.spinner) != null);
            ((android.widget.Spinner) rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_charset), R.id.spinner)).setSelection(3);
            await("the kitchen charset", () -> "3:CP852".equals(PreferenceManager.getInstance().getAppGlobalPrefs().getString("AppKitchenPrintCharset", "")));
            tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.label_print_settings));
            await("the label page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_label_print)) != null);
            ((View) find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_label_print)).getParent()).findViewById(R.id.sc).performClick();

            // a tap on a dish tile puts one of it on the sale
            tapRow(meal.getWindow().getDecorView(), "Käseburger");
            await("the first sale line", () -> find(meal.getWindow().getDecorView(), "Quantity: 1") != null);
            Thread.sleep(1100); // sale lines are told apart by their creation second, as a cashier's taps are
            tapRow(meal.getWindow().getDecorView(), "Veggie burger");
            await("the sale total", () -> find(meal.getWindow().getDecorView(), "Quantity: 2") != null
                    && find(meal.getWindow().getDecorView(), "11.5Euro") != null);
            // a dish already on the sale tapped again: its line and the panel's totals show the stored sale
            tapRow(meal.findViewById(R.id.viewpager), "Veggie burger");
            View panel = meal.findViewById(R.id.frame_sale);
            await("the sale total after a second tap", () -> find(panel, "Quantity: 3") != null && find(panel, "16.5Euro") != null);
            assertEquals("2", ((TextView) rowButton(panel, "Veggie burger", R.id.tv_number)).getText().toString());

            // the customer is picked from the server's customers
            meal.findViewById(R.id.tv_customer).performClick();
            await("the customers", () -> meal.getSupportFragmentManager().findFragmentByTag("customers") != null
                    && find(dialogView(meal, "customers"), "Clara Vogt") != null);
            tapRow(dialogView(meal, "customers"), "Clara Vogt");
            await("the chosen customer", () -> find(meal.getWindow().getDecorView(), "Clara Vogt") != null);

            // pay: the pay dialog opens on the sale's total; cash takes what is still due
            View pay = openPay(meal);
            payInCash(meal, pay, "16.5");

            Order paid = null;
            for (Order o : OrderDBHelper.getInstance().getOrders(true)) {
                if (o.items.size() == 2 && "Käseburger".equals(o.items.get(0).title)) {
                    paid = o;
                }
            }
            assertNotNull("the paid order with its two dishes", paid);
            assertEquals(16.5, paid.totalPayable, 0.001);
            assertEquals("Clara Vogt", paid.vipName);

            // print: the receipt to the cashier printer, the dishes to the kitchen and a label for each
            pay.findViewById(R.id.btn_print).performClick();
            await("the receipt", () -> printedText("CashPrinters").contains("Veggie burger"));
            assertTrue(printedText("CashPrinters").contains("Käseburger"));
            // the kitchen ticket in the page's charset (ä is one byte in CP852, not UTF-8's two)
            await("the kitchen ticket", () -> printedText("KitchenPrinters").contains("Veggie burger")
                    && new String(printed.get("KitchenPrinters").toByteArray(), java.nio.charset.Charset.forName("CP852")).contains("Käseburger"));
            assertFalse(printedText("KitchenPrinters").contains("Käseburger"));
            await("the labels", () -> printedText("LabelPrinters").contains("Veggie burger"));
            assertTrue(printedText("LabelPrinters"), printedText("LabelPrinters").contains("SIZE 40 mm"));

            // the fiscal receipt: the sale is registered with the eKasa; the order keeps the receipt's code
            pay.findViewById(R.id.btn_fiscal).performClick();
            String orderNo = paid.orderNo;
            await("the registered receipt", () -> OrderDBHelper.getInstance().getOrderFiscal(orderNo) != null);
            OrderFiscal fiscal = OrderDBHelper.getInstance().getOrderFiscal(orderNo);
            assertEquals(FiscalType.FISCAL_SK.getName(), fiscal.fiscalType);
            assertEquals(16.5, fiscal.total, 0.001);
            assertTrue(fiscal.fiscalId, fiscal.fiscalId.matches("[0-9a-f]{8}(-[0-9a-f]{8}){4}"));
        } finally {
            ekasa.stop();
        }
    }

    @Test
    @Config(qualifiers = "+hdpi") // a screen of 1.5 pixels a dp: the side dialogs take the width beside the sale panel
    public void fastFoodQuickSaleAtATableIsPaidWithRatesACouponAndCashNotes() throws Exception {
        Intent start = login(true);
        Desk desk = new Desk();
        desk.title = "T3";
        desk.room = "Hall";
        desk.personLimit = 2;
        DaoManager.getInstance().getSession().getDeskDao().insert(desk);
        MealActivity meal = (MealActivity) StartApp.show(start);
        int beside = meal.getResources().getDisplayMetrics().widthPixels - meal.findViewById(R.id.frame_sale).getWidth();

        // the table is picked for the sale
        meal.findViewById(R.id.tv_table).performClick();
        await("the tables", () -> meal.getSupportFragmentManager().findFragmentByTag("table") != null
                && find(dialogView(meal, "table"), "T3") != null);
        assertEquals(beside, dialogView(meal, "table").getLayoutParams().width);
        tapRow(dialogView(meal, "table"), "T3");
        await("the chosen table", () -> "T3".contentEquals(((TextView) meal.findViewById(R.id.tv_table)).getText()));

        // quick sale: a dish that is not on the menu, by name and price
        meal.findViewById(R.id.iv_quick).performClick();
        android.app.Dialog quick = ShadowDialog.getLatestDialog();
        ((TextView) quick.findViewById(R.id.et_title)).setText("Lemonade jug");
        ((TextView) quick.findViewById(R.id.et_input)).setText("20");
        quick.findViewById(R.id.btn_ok).performClick();
        await("the quick sale line", () -> find(meal.getWindow().getDecorView(), "Lemonade jug") != null
                && find(meal.getWindow().getDecorView(), "20Euro") != null);

        // the line's dialog: the discount rate cleared on its keyboard (AC) and confirmed keeps the price of 20
        tapRow(meal.findViewById(R.id.frame_sale), "Lemonade jug");
        await("the sale dialog", () -> meal.getSupportFragmentManager().findFragmentByTag("sale") != null);
        View sale = dialogView(meal, "sale");
        assertEquals(beside, sale.getLayoutParams().width);
        sale.findViewById(R.id.et_discount).requestFocus();
        tapKey(sale.findViewById(R.id.keyboard_view), meal.getResources().getInteger(R.integer.action_ac));
        assertEquals("20", ((TextView) sale.findViewById(R.id.et_soPrice)).getText().toString());
        tapKey(sale.findViewById(R.id.keyboard_view), android.inputmethodservice.Keyboard.KEYCODE_DONE);
        await("the confirmed line", () -> meal.getSupportFragmentManager().findFragmentByTag("sale") == null);
        assertNotNull(find(meal.findViewById(R.id.frame_sale), "20Euro"));

        // pay: 10 % off the whole sale and a 5 % service charge: 20 x (1 - 10 % + 5 %) = 19 is due
        View pay = openPay(meal);
        assertEquals(beside, pay.getLayoutParams().width);
        pay.findViewById(R.id.btn_discount).performClick();
        android.app.Dialog discount = ShadowDialog.getLatestDialog();
        ((TextView) discount.findViewById(R.id.et_input)).setText("10");
        discount.findViewById(R.id.btn_ok).performClick();
        pay.findViewById(R.id.btn_charge).performClick();
        android.app.Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.et_input)).setText("5");
        charge.findViewById(R.id.btn_ok).performClick();
        await("the charged total", () -> find(pay, "19Euro") != null);

        // a 20 % coupon released on the server is picked, taken off with the other rates: 20 x (1 - 10 % + 5 % - 20 %) = 15
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", "7001");
        coupon.addProperty("couponMultiple", 1);
        coupon.addProperty("used", false);
        JsonObject rule = new JsonObject();
        rule.addProperty("title", "Fifth off");
        rule.addProperty("type", "Discount");
        rule.addProperty("discount", 20);
        rule.addProperty("useMinPrice", 10);
        rule.addProperty("useStartDate", "2020-01-01");
        rule.addProperty("useEndDate", "2099-12-31");
        coupon.add("couponRule", rule);
        backend.insert("couponReleases", coupon);
        pay.findViewById(R.id.btn_coupon).performClick();
        await("the coupons", () -> meal.getSupportFragmentManager().findFragmentByTag("coupons") != null
                && find(dialogView(meal, "coupons"), "Fifth off") != null);
        tapRow(dialogView(meal, "coupons"), "Fifth off");
        await("the total with the coupon", () -> find(pay, "15Euro") != null);
        // cash: the cashier clears the amount and taps the 20 note that was handed over; 5 back
        tapRow(pay, meal.getString(R.string.pay_cash));
        await("the cash amount", () -> find(pay, "15") != null);
        android.widget.EditText cash = (android.widget.EditText) rowButton(pay, meal.getString(R.string.pay_cash), R.id.et);
        cash.requestFocus();
        cash.setText("");
        RecyclerView notes = pay.findViewById(R.id.rv);
        notes.scrollToPosition(3); // 200, 100, 50, 20: the notes row scrolls to the 20
        await("the 20 note", () -> find(notes, "20") != null);
        tapRow(notes, "20");
        await("the change", () -> "20".equals(cash.getText().toString()) && find(pay, "5Euro") != null);
        pay.findViewById(R.id.btn_pay).performClick();
        await("the payment", () -> meal.getString(R.string.settled)
                .contentEquals(((TextView) pay.findViewById(R.id.btn_pay)).getText()));

        Order paid = null;
        for (Order o : OrderDBHelper.getInstance().getOrders(true)) {
            if ("T3".equals(o.deskTitle)) {
                paid = o;
            }
        }
        assertNotNull("the table's order", paid);
        assertEquals(15.0, paid.totalPayable, 0.001);
        assertEquals(20.0, paid.finPay, 0.001);
        assertEquals(5.0, paid.changerCur, 0.001);
        assertEquals("Lemonade jug", paid.items.get(0).title);
    }

    @Test
    public void memoPickedAtTheTopOfALongListShowsPickedOnlyOnItsOwnRowWhileScrolling() throws Exception {
        MealActivity meal = (MealActivity) StartApp.show(login(true));
        for (int i = 1; i <= 80; i++) {
            com.brivofen.pos.db.product.HandyMemo memo = new com.brivofen.pos.db.product.HandyMemo();
            memo.type = "SaleOrderMemo";
            memo.memo = "Memo " + i;
            memo.save();
        }
        meal.findViewById(R.id.iv_quick).performClick();
        android.app.Dialog quick = ShadowDialog.getLatestDialog();
        ((TextView) quick.findViewById(R.id.et_title)).setText("Lemonade jug");
        ((TextView) quick.findViewById(R.id.et_input)).setText("20");
        quick.findViewById(R.id.btn_ok).performClick();
        await("the quick sale line", () -> find(meal.getWindow().getDecorView(), "20Euro") != null);

        // the pay dialog's memo button: the first memo is picked; scrolled down, only its own row shows it
        openPay(meal).findViewById(R.id.btn_memo).performClick();
        await("the memos", () -> meal.getSupportFragmentManager().findFragmentByTag("memos") != null
                && find(dialogView(meal, "memos"), "Memo 1") != null);
        RecyclerView memos = dialogView(meal, "memos").findViewById(R.id.rv_goods);
        tapRow(memos, "Memo 1");
        assertTrue(find(memos, "Memo 1").isSelected());
        while (memos.canScrollVertically(1)) {
            memos.scrollBy(0, 50);
            for (int i = 0; i < memos.getChildCount(); i++) {
                TextView row = memos.getChildAt(i).findViewById(R.id.tv);
                assertEquals(row.getText().toString(), "Memo 1".contentEquals(row.getText()), row.isSelected());
            }
        }
    }

    @Test
    public void customersPulledWhileTheServerIsUnreachableThenScrolledLoadEachCustomerOnce() throws Exception {
        MealActivity meal = (MealActivity) StartApp.show(login(true));
        for (int i = 2; i <= 31; i++) { // with the seed's customer, a page of 30 and one more
            JsonObject customer = new JsonObject();
            customer.addProperty("name", "Guest " + i);
            backend.insert("customers", customer);
        }
        meal.findViewById(R.id.tv_customer).performClick();
        await("the customers", () -> meal.getSupportFragmentManager().findFragmentByTag("customers") != null
                && find(dialogView(meal, "customers"), "Clara Vogt") != null);
        RecyclerView list = dialogView(meal, "customers").findViewById(R.id.recycleView);

        // the list pulled down while the server can't be reached: the refresh fails
        String server = com.brivofen.core.api.Api.BASE_URL;
        ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        gone.close();
        com.brivofen.api.OrderApi.getInstance().resetRoot(server.replace(":" + backend.port(), ":" + gone.getLocalPort()));
        long now = android.os.SystemClock.uptimeMillis();
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
        await("the failed refresh", () -> meal.getString(R.string.no_network).equals(ShadowToast.getTextOfLatestToast()));

        // back online, the list scrolled to its end loads the customer after the first page
        com.brivofen.api.OrderApi.getInstance().resetRoot(server);
        list.scrollToPosition(29);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await("the next page", () -> list.getAdapter().getItemCount() > 30);
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void deskIsOpenedOrderedSentToTheKitchenAndSettled() throws Exception {
        Intent start = login(false);
        dishes(2, "Soups", "Tomato soup", 4.0);
        Desk desk = new Desk();
        desk.title = "T7";
        desk.room = "Hall";
        desk.personLimit = 4;
        DaoManager.getInstance().getSession().getDeskDao().insert(desk);

        // the rooms and desks: a free desk asks for the guests, then opens the menu for it
        TableActivity tables = (TableActivity) StartApp.show(start);
        tables.findViewById(R.id.menu_settings).performClick();
        printers(posSettings((MenuActivity) StartApp.show(shadowOf(tables).getNextStartedActivity())), "CashPrinters", "KitchenPrinters");
        await("the desk", () -> find(tables.getWindow().getDecorView(), "T7") != null);
        tapRow(tables.getWindow().getDecorView(), "T7");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(DeskStateEnum.WAIT_PRE_ORDER.ordinal(), DeskDBHelper.getInstance().getDesk(desk.id).deskState);
        Intent menu = shadowOf(tables).getNextStartedActivity();
        assertEquals(MealActivity.class.getName(), menu.getComponent().getClassName());

        // dishes are added and the order placed: it goes to the kitchen and the desk waits for payment
        MealActivity meal = (MealActivity) StartApp.show(menu);
        await("the dish grid", () -> find(meal.getWindow().getDecorView(), "Tomato soup") != null);
        tapRow(meal.getWindow().getDecorView(), "Tomato soup");
        await("the sale line", () -> find(meal.getWindow().getDecorView(), "Quantity: 1") != null);
        meal.findViewById(R.id.btn).performClick();
        await("the kitchen ticket", () -> printedText("KitchenPrinters").contains("Tomato soup"));
        await("the desk's pre-sale ticket", () -> printedText("CashPrinters").contains("Tomato soup"));
        await("the ordered desk", () -> DeskDBHelper.getInstance().getDesk(desk.id).deskState == DeskStateEnum.WAIT_BALANCE.ordinal());

        // the ordered desk opens its order; paying it settles the desk
        tapRow(tables.getWindow().getDecorView(), "T7");
        Intent order = shadowOf(tables).getNextStartedActivity();
        assertEquals(TableOrderActivity.class.getName(), order.getComponent().getClassName());
        // the screen turned (the system makes it again from its saved state) shows the order again
        org.robolectric.android.controller.ActivityController<TableOrderActivity> turned =
                org.robolectric.Robolectric.buildActivity(TableOrderActivity.class, order).setup().recreate();
        await("the turned screen's dish", () -> find(turned.get().findViewById(R.id.container), "Tomato soup") != null);
        turned.pause().stop().destroy();
        TableOrderActivity orderScreen = (TableOrderActivity) StartApp.show(order);
        await("the desk order", () -> find(orderScreen.getWindow().getDecorView(), "T7") != null);
        await("the desk's ordered dish", () -> find(orderScreen.findViewById(R.id.container), "Tomato soup") != null);
        payInCash(orderScreen, openPay(orderScreen), "4");
        assertEquals(DeskStateEnum.FREE.ordinal(), DeskDBHelper.getInstance().getDesk(desk.id).deskState);
        Order paid = null;
        for (Order o : OrderDBHelper.getInstance().getOrders(true)) {
            if ("T7".equals(o.deskTitle)) {
                paid = o;
            }
        }
        assertNotNull("the desk's order", paid);
        assertEquals(4.0, paid.totalPayable, 0.001);
    }

    @Test
    public void bluetoothPrinterIsPickedForAPrinterSlotAndConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice paired = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(paired).setName("POS-58");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(paired));
        MealActivity meal = (MealActivity) StartApp.show(login(true));
        meal.findViewById(R.id.iv_back).performClick();
        SysSettingsActivity settings = posSettings((MenuActivity) StartApp.show(shadowOf(meal).getNextStartedActivity()));

        // the settings' devices button opens the printer slots; the second slot is held down and given
        // a Bluetooth printer from the paired ones (the list's first row is its header)
        settings.findViewById(R.id.tv_devices).performClick();
        DevicesActivity devices = (DevicesActivity) StartApp.show(shadowOf(settings).getNextStartedActivity());
        ListView slots = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        holdSlot(slots, 1, ConnectType.BLUETOOTH);
        ShadowActivity.IntentForResult pick = shadowOf(devices).getNextStartedActivityForResult();
        Activity picker = StartApp.show(pick.intent);
        shadowOf((ListView) picker.findViewById(R.id.device_list_view)).performItemClick(1);
        shadowOf(devices).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("POS-58", slotText(slots, 1, R.id.title));
        assertEquals("00:11:22:33:44:55", slotText(slots, 1, R.id.info));

        // its connect button connects the slot to the printer over Bluetooth
        slots.getAdapter().getView(1, null, slots).findViewById(R.id.status).performClick();
        await("the connected slot", () -> devices.getString(R.string.printer_status_connected).equals(slotText(slots, 1, R.id.status)));
        assertTrue(Printer.getPrinters()[1].isConnected());
    }

    @Test
    public void menuOpensTheSettingsPagesAndTheModePick() throws Exception {
        MealActivity meal = (MealActivity) StartApp.show(login(true));
        // the ticket labels the start stores: the card's balance and its final balance each under its own key
        SharePreferenceUtils sale = PreferenceManager.getInstance().getSaleGlobalPrefs();
        await("the ticket settings", () -> sale.getString("TicketMemo", null) != null);
        assertEquals("Card Balance", sale.getString("TicketVipBalance", ""));
        assertEquals("Card Final", sale.getString("TicketVipBalanceFinal", ""));
        meal.findViewById(R.id.iv_back).performClick();
        MenuActivity menu = (MenuActivity) StartApp.show(shadowOf(meal).getNextStartedActivity());

        // POS settings: the restaurant's printer and ticket pages; a kitchen switch is stored
        SysSettingsActivity settings = posSettings(menu);
        tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.kitchen_print_settings));
        await("the kitchen page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_kitchen_print)) != null);
        View row = (View) find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_kitchen_print)).getParent();
        row.findViewById(R.id.sc).performClick();
        assertEquals(false, PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppKitchenEnablePrint", true));
        // the cashier ticket, label and sale settings pages; a label switch and a sale switch are stored
        tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.cashier_print_settings));
        await("the cashier ticket page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_image_print)) != null);
        // its copies, cleared in the setting's dialog, are stored as 0, as a new setting's blank number is
        rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_copy), R.id.et).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_value)).setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppPrintCopy", 1));
        // its copies, typed in the setting's dialog, are stored and shown when the page opens again
        rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_copy), R.id.et).performClick();
        android.app.Dialog copies = ShadowDialog.getLatestDialog();
        // a number that is not whole is not taken: the dialog stays open
        ((TextView) copies.findViewById(R.id.et_value)).setText("1.5");
        copies.findViewById(R.id.btn_confirm).performClick();
        assertEquals(true, copies.isShowing());
        ((TextView) copies.findViewById(R.id.et_value)).setText("2");
        copies.findViewById(R.id.btn_confirm).performClick();
        assertEquals(false, copies.isShowing());
        assertEquals(2, PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppPrintCopy", 1));
        // its charset is picked from the code pages
        ((android.widget.Spinner) rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_charset), R.id.spinner)).setSelection(3);
        await("the receipt charset", () -> "3:CP852".equals(PreferenceManager.getInstance().getAppGlobalPrefs().getString("AppPrintCharset", "")));
        tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.label_print_settings));
        await("the label page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_label_print)) != null);
        boolean labels = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppLabelEnablePrint", false);
        ((View) find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_label_print)).getParent()).findViewById(R.id.sc).performClick();
        assertEquals(!labels, PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppLabelEnablePrint", false));
        tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.sale_settings));
        await("the sale settings page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_print_customer_address)) != null);
        boolean address = PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("EnablePrintAddress", false);
        ((View) find(settings.getWindow().getDecorView(), settings.getString(R.string.enable_print_customer_address)).getParent()).findViewById(R.id.sc).performClick();
        assertEquals(!address, PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("EnablePrintAddress", false));
        tapRow(settings.getWindow().getDecorView(), settings.getString(R.string.cashier_print_settings));
        await("the cashier ticket page's copies", () -> rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_copy), R.id.et) != null
                && "2".contentEquals(((TextView) rowButton(settings.getWindow().getDecorView(), settings.getString(R.string.print_copy), R.id.et)).getText()));

        // the device settings from the system settings: drawer and scale pages, and the fiscal settings
        SysSettingsActivity devices = deviceSettings(menu);
        tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.drawer_settings));
        await("the drawer page", () -> devices.findViewById(R.id.rb_drawer_box) != null);
        devices.findViewById(R.id.rb_drawer_box).performClick();
        assertEquals(DeviceCategory.Box.getLabel(), PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_TYPE", ""));
        tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.e_scale_settings));
        await("the scale page", () -> devices.findViewById(R.id.btn_send_article) != null);
        // the RJ scale (the model picked by default) on its port: init opens that port and asks for a weight
        File rj = File.createTempFile("ttyRJ", null);
        rj.deleteOnExit();
        PreferenceManager.getInstance().getAppGlobalPrefs().put("EScale_RJ", rj.getPath() + "_9600_N_8_1_UTF-8").commit();
        devices.findViewById(R.id.btn_init).performClick();
        await("the RJ scale's weight request", () -> rj.length() > 0);
        tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.settings_fiscal));
        await("the fiscal settings", () -> find(devices.getWindow().getDecorView(), devices.getString(R.string.fiscal_type)) != null);

        // the hidden mode pick: table service is stored for the next login
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.tv_fast).performClick();
        }
        IndustryActivity industry = (IndustryActivity) StartApp.show(shadowOf(menu).getNextStartedActivity());
        await("the modes", () -> find(industry.getWindow().getDecorView(), industry.getString(R.string.dinner)) != null);
        tapRow(industry.getWindow().getDecorView(), industry.getString(R.string.dinner));
        assertEquals("Dinner", PreferenceManager.getInstance().getSaleGlobalPrefs().getString("PosRestaurantType", ""));
        assertEquals(false, AConst.MEAL_FAST);
        assertEquals(LoginActivity.class.getName(), shadowOf(industry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuSyncsProductsAndDesksSwitchesLanguageAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TableActivity tables = (TableActivity) StartApp.show(login(false));

        // sync: categories, desks and products come from the server into the local stores
        tables.findViewById(R.id.menu_sync).performClick();
        View sync = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(sync, tables.getString(R.string.sync_start)).performClick();
        await("the end of the sync", () -> tables.getString(R.string.pos_sync_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DataSupport.where("title1 = ?", "Salted crisps").count(Product.class));
        assertTrue(categoryNames().containsAll(Arrays.asList("Drinks", "Snacks")));
        // the desk page shows the synced desks once it is searched again
        tables.findViewById(R.id.btn_search).performClick();
        await("the synced desks", () -> find(tables.getWindow().getDecorView(), "Table 2") != null);

        // online orders: an unpaid order from the server is picked and paid here
        JsonObject online = new JsonObject();
        online.addProperty("soId", "SO-9001");
        online.addProperty("orderStatus", "Unpaid");
        online.addProperty("totalPrice", 21.0);
        online.addProperty("paid", 0.0);
        online.addProperty("orderDateTime", "2026-12-17 12:00:00");
        JsonObject currency = new JsonObject();
        currency.addProperty("id", 1);
        currency.addProperty("name", "EUR");
        currency.addProperty("decimals", 2);
        online.add("currency", currency);
        long onlineId = backend.insert("saleOrders", online).get("id").getAsLong();
        tables.findViewById(R.id.menu_order_online).performClick();
        await("the online order's settle button", () -> tables.getSupportFragmentManager().findFragmentByTag("saleOrders") != null
                && rowButton(dialogView(tables, "saleOrders"), "SO-9001", R.id.tv_payStatus) != null);
        rowButton(dialogView(tables, "saleOrders"), "SO-9001", R.id.tv_payStatus).performClick();
        await("the pay dialog", () -> tables.getSupportFragmentManager().findFragmentByTag("pay") != null);
        payInCash(tables, dialogView(tables, "pay"), "21");
        assertEquals("paid", backend.find("saleOrders", "soId", "SO-9001").get("orderStatus").getAsString());
        assertEquals(onlineId, backend.table("payments").get(backend.table("payments").size() - 1).get("saleOrderId").getAsLong());

        // a product page the app can't read: the sync says so instead of reporting it done
        JsonObject odd = new JsonObject();
        odd.addProperty("title1", "Odd crisps");
        odd.addProperty("unitPrice", "n/a");
        backend.insert("products", odd);
        ShadowToast.reset();
        tables.findViewById(R.id.menu_sync).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tables.getString(R.string.sync_start)).performClick();
        await("the end of the failed sync", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(tables.getString(R.string.pos_sync_completed).equals(ShadowToast.getTextOfLatestToast()));

        // language: another locale is stored and a restart is offered
        tables.findViewById(R.id.menu_lang).performClick();
        ListView languages = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        String before = new SharePreferenceUtils(app, "APP_GLOBAL").getString("locale", "zh_CN");
        int other = 0;
        while (before.equalsIgnoreCase(((LangBean) languages.getAdapter().getItem(other)).Locale)) {
            other++;
        }
        shadowOf(languages).performItemClick(other);
        assertEquals(((LangBean) languages.getAdapter().getItem(other)).Locale,
                new SharePreferenceUtils(app, "APP_GLOBAL").getString("locale", ""));
        await("the restart prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tables.getString(R.string.reboot)) != null);
        // back to the first language with the session expired: the settings are refused, the restart is offered all the same
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.dismiss();
        new SharePreferenceUtils(app, "APP_GLOBAL").put("authTokenKey", "expired").commit();
        tables.findViewById(R.id.menu_lang).performClick();
        ListView again = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        int first = 0;
        while (!before.equalsIgnoreCase(((LangBean) again.getAdapter().getItem(first)).Locale)) {
            first++;
        }
        shadowOf(again).performItemClick(first);
        await("the restart prompt after the refused settings", () -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());

        // log out: the app's screens close and the process ends (its System.exit is caught here)
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            tables.findViewById(R.id.menu_logout).performClick();
            throw new AssertionError("logout did not end the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
            ShadowLooper.idleMainLooper(); // lets the click debouncer take clicks again
        }
        assertTrue(tables.isFinishing());
    }

    @Test
    public void dailyKnotSendsTheZReportAndACashPutInToTheEKasa() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        int ekasaPort = ekasa.start(0);
        try {
            Intent start = login(true);
            // the fiscal settings page's eKasa, in the logged-in shop's settings
            PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                    .put("APP_FiscalType", FiscalType.FISCAL_SK.getCode() + ":eKasa").commit();
            PreferenceManager.getInstance().getSaleGlobalPrefs().put(FiscalType.FISCAL_SK.getName(), "127.0.0.1:" + ekasaPort)
                    .put("EKASA_ACCOUNT", "admin@device.example:secret").put("EKASA_CASHREGISTERCODE", code).commit();
            MealActivity meal = (MealActivity) StartApp.show(start);

            // the menu's daily closing: its eKasa button opens the eKasa reports and the cash put-in
            meal.findViewById(R.id.iv_back).performClick();
            MenuActivity menu = (MenuActivity) StartApp.show(shadowOf(meal).getNextStartedActivity());
            tapRow(menu.getWindow().getDecorView(), menu.getString(R.string.daily_kont2));
            Activity knot = StartApp.show(shadowOf(menu).getNextStartedActivity());
            await("the eKasa button", () -> knot.findViewById(R.id.btn_fiscal_report) != null
                    && knot.findViewById(R.id.btn_fiscal_report).getVisibility() == View.VISIBLE);
            knot.findViewById(R.id.btn_fiscal_report).performClick();
            android.app.Dialog reports = ShadowDialog.getLatestDialog();
            reports.findViewById(R.id.btn_drawer).performClick();
            android.app.Dialog putIn = ShadowDialog.getLatestDialog();
            ((TextView) putIn.findViewById(R.id.et_input)).setText("50");
            putIn.findViewById(R.id.btn_ok).performClick();
            await("the registered put-in", () -> knot.getString(R.string.pt_sent).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();

            // the Z report closes the day with the put-in on it
            reports.findViewById(R.id.btn_report_z).performClick();
            await("the Z report", () -> ekasa.paper().contains("Z REPORT"));
            List<String> paper = ekasa.paper();
            assertTrue(String.valueOf(paper), paper.containsAll(Arrays.asList("VK 50.00", "DOCUMENTS 1")));
            await("the sent note", () -> knot.getString(R.string.pt_sent).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ekasa.stop();
        }
    }

    @Test
    @Config(shadows = VoicePackage.ShadowFfmpegRunner.class)
    public void voicePackageIsDownloadedFromTheSetServerAndAnAmountSpokenFromItsClips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the voice package server: poland.zip with the word clips and the number rule
        try (VoicePackage server = new VoicePackage()) {
            MealActivity meal = (MealActivity) StartApp.show(login(true));
            // first from a server whose package comes broken (not a zip)
            com.sun.net.httpserver.HttpServer broken = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            broken.createContext("/tts/poland.zip", exchange -> {
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("PK".getBytes(StandardCharsets.UTF_8));
                exchange.close();
            });
            broken.start();
            PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("TtsDownloadUrl", "http://127.0.0.1:" + broken.getAddress().getPort() + "/tts/").commit();

            // the voice language of the device settings' fiscal page fetches its package when it is shown
            meal.findViewById(R.id.iv_back).performClick();
            SysSettingsActivity devices = deviceSettings((MenuActivity) StartApp.show(shadowOf(meal).getNextStartedActivity()));
            // before that, from a server that can't be reached: the download's dialog closes and says so
            String brokenUrl = PreferenceManager.getInstance().getAppGlobalPrefs().getString("TtsDownloadUrl", "");
            ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            gone.close();
            PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("TtsDownloadUrl", "http://127.0.0.1:" + gone.getLocalPort() + "/tts/").commit();
            tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.settings_fiscal));
            await("the failed download", () -> devices.getString(R.string.downloadFailed).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowProgressDialog.getLatestDialog().isShowing());
            PreferenceManager.getInstance().getAppGlobalPrefs().put("TtsDownloadUrl", brokenUrl).commit();
            tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.drawer_settings));
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.settings_fiscal));
            await("the broken package", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
            broken.stop(0);
            // the broken package is not kept, so the page fetches it again when it is shown next
            assertFalse(new File(Environment.getExternalStorageDirectory(), "too/tts/poland.zip").exists());
            PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("TtsDownloadUrl", server.url()).commit();
            tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.drawer_settings));
            tapRow(devices.getWindow().getDecorView(), devices.getString(R.string.settings_fiscal));
            File clips = new File(Environment.getExternalStorageDirectory(), "too/tts/poland");
            await("the unpacked package", () -> new File(clips, "zloty.mp3").exists()
                    && !ShadowProgressDialog.getLatestDialog().isShowing());

            // an amount is spoken: its word clips joined in order, then played
            File spoken = new File(Environment.getExternalStorageDirectory(), "too/tts/amount/poland/12.5.mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(spoken.getPath())),
                    new ShadowMediaPlayer.MediaInfo(1500, 0));
            new SpeechPlayer(app).speakAmount(12.5);
            await("the spoken amount", () -> spoken.length() == "u12|point|u5|zloty|".length());
            assertEquals("u12|point|u5|zloty|", new String(Files.readAllBytes(spoken.toPath()), StandardCharsets.UTF_8));

            // an amount of millions, whose double text is "1.2E7"
            File millions = new File(Environment.getExternalStorageDirectory(), "too/tts/amount/poland/1.2E7.mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(millions.getPath())),
                    new ShadowMediaPlayer.MediaInfo(1500, 0));
            new SpeechPlayer(app).speakAmount(12000000);
            await("the spoken millions", () -> millions.length() == "u12|million|zloty|".length());
            assertEquals("u12|million|zloty|", new String(Files.readAllBytes(millions.toPath()), StandardCharsets.UTF_8));
        }
    }
}
