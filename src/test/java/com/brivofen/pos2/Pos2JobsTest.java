package com.brivofen.pos2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.UsbOutput;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.service.UploadOrderService;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The new retail and wholesale till (ScanSaleActivity) and the screens reached from it, from the
 * app's start: the launcher logs in against the backend stand-in (pos-screens' SaleScreen), and the
 * shop's sale type NewRetail or NewWholesale opens the till. The receipt printer is a listener on
 * loopback, set as the till's network printer.
 */
@RunWith(RobolectricTestRunner.class)
public class Pos2JobsTest {
    private static final String WATER = "4000000000017"; // D-001 Still water 0.5 l, 1.20

    private SaleScreen app;
    private LoopbackPrinter printer;
    private LoopbackPrinter labelPrinter;

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.backend.stop();
        }
        if (printer != null) {
            printer.close();
        }
        if (labelPrinter != null) {
            labelPrinter.close();
        }
    }

    @Test
    public void retailSaleScansLocallyAndOnlinePaysCommitsAndPrints() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // the till's start checks for an update: the server's newest release is this version, which
        // the till keeps as the latest (offering none)
        waitFor(() -> KFTApplication.getInstance().getGlobalPrefs().getInt("LatestVersionCode", 0) == 1);
        assertEquals(1, KFTApplication.getInstance().getGlobalPrefs().getInt("LatestVersionCode", 0));
        // online sale: the code is looked up on the server and the product kept on the till
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        assertTrue(app.backend.log.toString(), app.backend.log.stream().filter(r -> r.equals("GET /be/api/pos/products")).count() >= 1);
        // offline: the same code is found in the till's own product store and adds to the line
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", false).commit();
        int asked = app.backend.log.size();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1 && lines().get(0).number == 2);
        assertEquals(2, lines().get(0).number, 0.001);
        assertTrue(app.backend.log.subList(asked, app.backend.log.size()).toString(),
                !app.backend.log.subList(asked, app.backend.log.size()).contains("GET /be/api/pos/products"));

        BalanceDialogFragment pay = payInCash(sale, "5");

        // the receipt: the cashier presses print on the paid order
        nextPress();
        pay.getView().findViewById(R.id.btn_print_ticket).performClick();
        byte[] receipt = waitForReceipt();
        assertNotNull("nothing reached the receipt printer", receipt);
        assertTrue(new String(receipt, StandardCharsets.UTF_8), new String(receipt, StandardCharsets.UTF_8).contains("Still water"));

        runStartedServices();
        waitFor(() -> app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"), 10000);
        assertTrue(app.backend.log.toString(), app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"));
        com.google.gson.JsonObject line = app.backend.table("saleOrderDetails").get(0);
        assertEquals(101, line.get("productId").getAsLong());
        assertEquals(2, line.get("unitNumber").getAsDouble(), 0.001);
        // the payment sent the order twice (the batch upload and the one by number): the server
        // answers the number it holds with that order, which keeps its one line; the till's order
        // ends uploaded with no error
        assertEquals(1, app.backend.table("saleOrders").size());
        assertEquals(1, app.backend.table("saleOrderDetails").size());
        assertEquals(2.4, app.backend.table("saleOrders").get(0).get("totalPrice").getAsDouble(), 0);
        com.brivofen.pos.dao.order.Order sent = com.brivofen.pos.dao.OrderDBHelper.getInstance().getOrders(true).get(0);
        assertEquals(1, sent.isFinishSync);
        assertEquals(sent.uploadErrMsg, 0, sent.uploadErrCode);
    }

    @Test
    public void preTicketOfTheUnpaidSaleReachesThePrinterWithItsLines() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        // print in the payment dialog before paying: the pre-ticket, the sale stays open
        BalanceDialogFragment pay = openPayment(sale);
        nextPress();
        pay.getView().findViewById(R.id.btn_print_ticket).performClick();
        byte[] ticket = waitForReceipt();
        assertNotNull("nothing reached the receipt printer", ticket);
        assertTrue(new String(ticket, StandardCharsets.UTF_8), new String(ticket, StandardCharsets.UTF_8).contains("Still water"));
        assertEquals(1, lines().size());
    }

    @Test
    public void saleTicketedWithoutPaymentKeepsItsTicketNumber() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        // the shop prints tickets without payment: the pay button makes the order at once
        KFTApplication.getInstance().appPrefs().put("PosPrintTicketWithoutPay", true).commit();
        nextPress();
        sale.findViewById(R.id.rl_settlement).findViewById(R.id.btn_settlement).performClick();
        idle();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            tip.findViewById(R.id.dialog_button2).performClick();
        }
        com.brivofen.pos.dao.generate.OrderDao orders = com.brivofen.pos.dao.DaoManager.getInstance().getSession().getOrderDao();
        waitFor(() -> !orders.loadAll().isEmpty(), 10000);
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1, orders.loadAll().size());
        String ticketNo = orders.loadAll().get(0).ticketNo;
        assertTrue("ticket number: " + ticketNo, ticketNo != null && !ticketNo.isEmpty());
    }

    @Test
    public void a4PrintOfTheUploadedSaleOpensItsPageOnTheLoginServer() throws Exception {
        // the A4 button shown, the sale uploaded as it is paid
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Pos/PosShowPrintA4Btn/true", "Pos/PosUploadOrderUnderWIFI/true");
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        BalanceDialogFragment pay = payInCash(sale, "5");
        // the upload's answer locks the paid amount and keeps the order's server id
        waitFor(() -> !pay.getView().findViewById(R.id.et_fin_pay).isFocusable(), 10000);
        android.view.View a4Button = pay.getView().findViewById(R.id.btn_print_delivery_note);
        assertEquals(android.view.View.VISIBLE, a4Button.getVisibility());
        long id = app.backend.table("saleOrders").get(0).get("id").getAsLong();

        a4Button.performClick();
        android.app.Activity a4 = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        assertEquals(com.brivofen.pos.ui.activity.print.PrintA4Activity.class, a4.getClass());
        assertEquals("https://127.0.0.1:" + app.port + "/be/sale/order/print?id=" + id,
                shadowOf((android.webkit.WebView) a4.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.brivofen.pos.VoicePackage.ShadowFfmpegRunner.class)
    public void paidAmountIsSpokenFromTheVoicePackagesClips() throws Exception {
        try (com.brivofen.pos.VoicePackage voice = new com.brivofen.pos.VoicePackage()) {
            ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
            com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("TtsDownloadUrl", voice.url()).put("APP_EnablePlay", true).commit();
            // the user menu's settings, their device settings' fiscal page: the voice package is fetched
            sale.findViewById(R.id.rl_user_profile).performClick();
            idle();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_settings).performClick();
            android.app.Activity hub = StartApp.show(SaleScreen.waitForStart(sale, 5000));
            hub.findViewById(R.id.btn_scale).performClick();
            android.app.Activity settings = StartApp.show(shadowOf(hub).getNextStartedActivity());
            android.view.View[] row = new android.view.View[1];
            waitFor(() -> (row[0] = rowShowing(settings.getWindow().getDecorView(), settings.getString(R.string.settings_fiscal))) != null);
            row[0].findViewById(R.id.tv).performClick();
            java.io.File clips = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "too/tts/poland");
            waitFor(() -> new java.io.File(clips, "zloty.mp3").exists(), 10000);
            assertTrue("not unpacked; " + ShadowToast.getTextOfLatestToast(), new java.io.File(clips, "zloty.mp3").exists());

            // a paid sale of 1.20: its amount's clips joined in order, then played
            java.io.File spoken = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "too/tts/amount/poland/1.2.mp3");
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    sale, android.net.Uri.parse(spoken.getPath())), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1500, 0));
            KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
            scan(sale, WATER);
            waitFor(() -> lines().size() == 1);
            payInCash(sale, "5");
            waitFor(() -> spoken.length() == "u1|point|u2|zloty|".length(), 10000);
            assertEquals("u1|point|u2|zloty|", new String(java.nio.file.Files.readAllBytes(spoken.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void wholesaleModeOffersTheUnitsAndSellsInMultiples() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_WHOLESALE);
        assertTrue(sale.getIntent().getBooleanExtra("wholesale", false));
        // the quantity button opens the multiples and, in wholesale, the units to sell in
        sale.findViewById(R.id.ll_sale_option).performClick();
        idle();
        android.widget.PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView units = options.getContentView().findViewById(R.id.lv_guiGe);
        assertEquals(android.view.View.VISIBLE, units.getVisibility());
        assertEquals("pcs", ((com.brivofen.api.bean.SaleOptionBean) units.getAdapter().getItem(units.getCount() - 1)).name);
        android.widget.ListView multiples = options.getContentView().findViewById(R.id.listView);
        multiples.performItemClick(null, 2, 2); // x 3
        assertEquals("x 3", ((android.widget.TextView) sale.findViewById(R.id.btn_multiple)).getText().toString());

        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        assertEquals(3, lines().get(0).number, 0.001);
    }

    @Test
    public void priceGroupSwitchTakesEffectOnlyWhenConfirmed() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_WHOLESALE, "Sales/EnableGroupPrice/true",
                "Sales/DefaultPriceGroup/Unit", "Sales/BoxUnit/box");
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        // the box price group picked twice: the first switch declined, the second confirmed
        for (int button : new int[] {R.id.thirdButton, R.id.firstButton}) {
            nextPress();
            sale.findViewById(R.id.ll_sale_option).performClick();
            idle();
            android.widget.ListView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.lv_price_group);
            groups.performItemClick(null, groups.getCount() - 1, groups.getCount() - 1);
            android.app.Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.findViewById(button).performClick();
            idle();
        }
        waitFor(() -> "Box".equals(lines().get(0).groupPriceCode));
        assertEquals("Box", lines().get(0).groupPriceCode);
    }

    @Test
    public void lineEditSetsPriceAndQuantityAndTakesTheScalesWeight() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        // a tap on the line opens its edit dialog
        waitFor(() -> sale.findViewById(R.id.ll_sale) != null);
        sale.findViewById(R.id.ll_sale).performClick();
        idle();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof com.brivofen.pos2.ui.dialog.SaleDialog2);
        EditText price = ((com.brivofen.widget.NumericEditor) edit.findViewById(R.id.ne_price)).getEditText();
        EditText quantity = ((com.brivofen.widget.NumericEditor) edit.findViewById(R.id.ne_quantity)).getEditText();
        assertEquals("1.2", price.getText().toString());
        price.setText("1");
        // the scale's reading arrives as the app's weight broadcast and becomes the quantity
        sale.sendBroadcast(new Intent("kft.act.take.weight").putExtra("weight", " 4.000kg"));
        waitFor(() -> quantity.getText().toString().startsWith("4"));
        assertEquals(4, Double.parseDouble(quantity.getText().toString()), 0.001);
        // Enter on the quantity confirms the line
        quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !edit.isShowing());
        assertEquals(4, lines().get(0).number, 0.001);
        assertEquals(1.0, lines().get(0).price, 0.001);
        assertEquals(4.0, lines().get(0).total, 0.001);
    }

    @Test
    public void lineEditPicksAnotherColourAndSize() throws Exception {
        // the shop sells in colours and sizes: a T-shirt in red or blue, M or L
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Sales/EnableColor/true", "Sales/EnableSize/true");
        com.google.gson.JsonObject shirt = com.google.gson.JsonParser.parseString("{\"categoryId\": 2, \"categoryRootId\": 2,"
                + " \"productNumber\": \"T-001\", \"barCode1\": \"4000000000062\", \"title1\": \"T-shirt\", \"unit\": \"pcs\","
                + " \"unitPrice\": 9.9, \"vatRate\": 19, \"deleted\": false, \"productColors\": [{\"name\": \"Red\"}, {\"name\": \"Blue\"}],"
                + " \"sizeGroups\": [{\"size\": \"M\"}, {\"size\": \"L\"}]}").getAsJsonObject();
        app.backend.insert("products", shirt);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        // scanned: its line dialog opens on the first colour and size, confirmed as it is
        scan(sale, "4000000000062");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.brivofen.pos2.ui.dialog.SaleDialog2);
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(first), first instanceof com.brivofen.pos2.ui.dialog.SaleDialog2);
        android.support.v7.widget.RecyclerView firstColours = first.findViewById(R.id.rv_color);
        waitFor(() -> firstColours.getChildCount() == 2);
        EditText firstQuantity = ((com.brivofen.widget.NumericEditor) first.findViewById(R.id.ne_quantity)).getEditText();
        firstQuantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> lines().size() == 1);
        assertEquals("Red", lines().get(0).color);
        assertEquals("M", lines().get(0).size);

        // the line tapped: blue and L picked, confirmed
        waitFor(() -> !first.isShowing() && sale.findViewById(R.id.ll_sale) != null);
        sale.findViewById(R.id.ll_sale).performClick();
        idle();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit != first && edit instanceof com.brivofen.pos2.ui.dialog.SaleDialog2);
        android.support.v7.widget.RecyclerView colours = edit.findViewById(R.id.rv_color);
        android.support.v7.widget.RecyclerView sizes = edit.findViewById(R.id.rv_size);
        waitFor(() -> colours.getChildCount() == 2 && sizes.getChildCount() == 2);
        assertEquals("[Red, Blue]", texts(colours).toString());
        assertEquals("[M, L]", texts(sizes).toString());
        colours.getChildAt(1).findViewById(R.id.root).performClick();
        sizes.getChildAt(1).findViewById(R.id.root).performClick();
        idle();
        EditText quantity = ((com.brivofen.widget.NumericEditor) edit.findViewById(R.id.ne_quantity)).getEditText();
        quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !edit.isShowing() && "Blue".equals(lines().get(0).color));
        assertEquals(1, lines().size());
        assertEquals("Blue", lines().get(0).color);
        assertEquals("L", lines().get(0).size);
        assertEquals(9.9, lines().get(0).price, 0.001);
    }

    @Test
    public void lineEditOffersTheSizesOfAProductWithoutColours() throws Exception {
        // shorts are sold in sizes only
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Sales/EnableColor/true", "Sales/EnableSize/true");
        app.backend.insert("products", com.google.gson.JsonParser.parseString("{\"categoryId\": 2, \"categoryRootId\": 2,"
                + " \"productNumber\": \"S-001\", \"barCode1\": \"4000000000079\", \"title1\": \"Shorts\", \"unit\": \"pcs\","
                + " \"unitPrice\": 14.5, \"vatRate\": 19, \"deleted\": false, \"sizeGroups\": [{\"size\": \"M\"}, {\"size\": \"L\"}]}")
                .getAsJsonObject());
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, "4000000000079");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.brivofen.pos2.ui.dialog.SaleDialog2);
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView sizes = edit.findViewById(R.id.rv_size);
        waitFor(() -> sizes.getChildCount() == 2);
        assertEquals(android.view.View.VISIBLE, sizes.getVisibility());
        assertEquals("[M, L]", texts(sizes).toString());
    }

    @Test
    public void restockScansSubmitsToTheBackendAndPrints() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // the nav bar's user menu opens the restock screen
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_replenish).performClick();
        android.app.Activity restock = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        assertTrue(restock instanceof com.brivofen.pos2.ui.activity.ReplenishActivity);

        // a scanned code is looked up (on the server: the till's store is empty) and listed
        EditText code = restock.findViewById(R.id.et);
        code.setText(WATER);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> DBHelper.getInstance().getAllScanReplenishCount() == 1);
        assertEquals(1, DBHelper.getInstance().getAllScanReplenishCount());

        // print: the restock receipt with the line
        restock.findViewById(R.id.btn1).performClick();
        byte[] receipt = waitForReceipt();
        assertNotNull("nothing reached the receipt printer", receipt);
        assertTrue(new String(receipt, StandardCharsets.UTF_8), new String(receipt, StandardCharsets.UTF_8).contains("D-001"));

        // submit, confirmed: an order with the line, committed on the backend; the list empties
        restock.findViewById(R.id.btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.thirdButton).performClick();
        waitFor(() -> DBHelper.getInstance().getAllScanReplenishCount() == 0, 10000);
        com.google.gson.JsonObject order = app.backend.table("replenishOrders").get(0);
        assertEquals(app.backend.log.toString(), "committed", order.get("status").getAsString());
        com.google.gson.JsonObject line = app.backend.table("replenishDetails").get(0);
        assertEquals(101, line.get("productId").getAsLong());
        assertEquals(1, line.get("unitNumber").getAsDouble(), 0.001);
        assertEquals(0, DBHelper.getInstance().getAllScanReplenishCount());

        // the restock orders list shows the order; a tap on it loads its details (the server
        // answers the line with its product's number): the line D-001
        line.addProperty("productNumber", "D-001");
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> (row[0] = rowShowing(restock.findViewById(R.id.frame), order.get("roId").getAsString())) != null);
        row[0].findViewById(R.id.root).performClick();
        waitFor(() -> texts(restock.findViewById(R.id.frame1)).contains("D-001"), 10000);
        assertTrue(app.backend.log + " " + texts(restock.findViewById(R.id.frame1)), texts(restock.findViewById(R.id.frame1)).contains("D-001"));
    }

    @Test
    public void purchaseOrdersListFromTheBackendAndPrintTheirLabels() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // a purchase order of 12 waters on the server
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("poId", "PO-0001");
        order.addProperty("detailsCount", 1);
        order.addProperty("sumNumber", 12);
        long orderId = app.backend.insert("purchaseOrders", order).get("id").getAsLong();
        com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        detail.addProperty("purchaseOrderId", orderId);
        detail.addProperty("productId", 101);
        detail.addProperty("number", 12);
        detail.add("product", app.backend.table("products").stream()
                .filter(p -> p.get("id").getAsLong() == 101).findFirst().get().deepCopy());
        app.backend.insert("purchaseOrderDetails", detail);
        // the label printer: a USB printer, picked in the printer settings as the label printer
        android.hardware.usb.UsbDevice labeler = usbPrinter("/dev/bus/usb/001/007", 0x1203, 0x0230);
        KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY3", "/" + labeler.getProductId() + "/" + labeler.getVendorId()).commit();

        // the user menu opens the purchase orders: the server's order is listed
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_purchase).performClick();
        android.app.Activity orders = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        assertTrue(orders instanceof com.brivofen.pos2.ui.activity.PurchaseOrdersActivity);
        waitFor(() -> orders.findViewById(R.id.tv_poId) != null);
        assertEquals("PO-0001", ((android.widget.TextView) orders.findViewById(R.id.tv_poId)).getText().toString());

        // its print button, confirmed: the details come from the server and a label each goes out
        UsbOutput labels = new UsbOutput(() -> field(field(orders, "usbPrinter"), "connection"));
        orders.findViewById(R.id.btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.thirdButton).performClick();
        waitFor(() -> new String(labels.bytes(), StandardCharsets.UTF_8).contains("PRINT"), 10000);
        String printed = new String(labels.bytes(), StandardCharsets.UTF_8);
        assertTrue(app.backend.log.toString(), app.backend.log.stream().anyMatch(r -> r.startsWith("GET /be/api/purchase/order/details")));
        // one label: number, price and the barcode of the order's product
        assertTrue(printed, printed.contains("\"D-001\"") && printed.contains("\"1.2 Euro\"")
                && printed.contains("\"4000000000017\"") && printed.contains("PRINT 1,1"));
    }

    @Test
    public void customerScreenOnTheSecondDisplayShowsTheSale() throws Exception {
        // a till with a customer display, the app allowed to draw over other apps
        org.robolectric.shadows.ShadowDisplayManager.addDisplay("w800dp-h480dp");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        com.brivofen.pos2.ui.activity.FrontScreenPresentation screen = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.brivofen.pos2.ui.activity.FrontScreenPresentation) {
                screen = (com.brivofen.pos2.ui.activity.FrontScreenPresentation) d;
            }
        }
        assertNotNull("no customer screen", screen);
        assertTrue(screen.isShowing());
        assertEquals(sale.getSystemService(android.hardware.display.DisplayManager.class).getDisplays()[1].getDisplayId(),
                screen.getDisplay().getDisplayId());

        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        android.widget.TextView total = screen.findViewById(R.id.tv_total);
        android.view.View saleList = screen.findViewById(R.id.ll_sale_container);
        waitFor(() -> total.getText().toString().startsWith("1.2") && saleList.getVisibility() == android.view.View.VISIBLE);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("1.2"));
        assertEquals(android.view.View.VISIBLE, saleList.getVisibility());
        android.support.v7.widget.RecyclerView items = screen.findViewById(R.id.gv);
        assertTrue(texts(items.getChildAt(items.getChildCount() - 1)).toString(),
                texts(items.getChildAt(items.getChildCount() - 1)).contains("Still water 0.5 l"));
    }

    @Test
    public void holdTheSaleAndTakeItBack() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1 && lines().get(0).number == 2);

        // hold, with a note: the till starts an empty sale
        sale.findViewById(R.id.btn_hold_order).performClick();
        idle();
        android.app.Dialog hold = ShadowDialog.getLatestDialog();
        ((EditText) hold.findViewById(R.id.et)).setText("back in 5");
        hold.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> lines().isEmpty());
        assertTrue(lines().isEmpty());

        // take it back from the held sales: its lines return to the till
        sale.findViewById(R.id.btn_take_order).performClick();
        waitFor(() -> sale.getSupportFragmentManager().findFragmentByTag("holdOrder") != null);
        android.support.v4.app.DialogFragment take = (android.support.v4.app.DialogFragment)
                sale.getSupportFragmentManager().findFragmentByTag("holdOrder");
        android.widget.ListView held = take.getDialog().findViewById(R.id.listView);
        assertEquals(1, held.getAdapter().getCount());
        assertTrue(texts(held.getAdapter().getView(0, null, held)).toString(), texts(held.getAdapter().getView(0, null, held)).contains("back in 5"));
        held.performItemClick(held.getAdapter().getView(0, null, held), 0, 0);
        idle();
        take.getDialog().findViewById(R.id.btn_take).performClick();
        waitFor(() -> lines().size() == 1);
        assertEquals(2, lines().get(0).number, 0.001);
        assertEquals(101, lines().get(0).productId);
        android.widget.TextView total = sale.findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().startsWith("2.4"));
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("2.4"));
    }

    @Test
    public void customerWithAGroupDiscountIsPickedAndTheSaleIsPaidWithIt() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // Clara is in the members' group: 10 % off the unit price
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        group.addProperty("id", 1);
        group.addProperty("name", "Members");
        group.addProperty("groupPrice", "unitPrice");
        group.addProperty("discount", 10);
        app.backend.table("customers").get(0).add("group", group);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);

        // the member box's pick: the server's customers; Clara chosen
        sale.findViewById(R.id.btn_chose).performClick();
        waitFor(() -> sale.getSupportFragmentManager().findFragmentByTag("choseVip") != null);
        android.support.v4.app.DialogFragment pick = (android.support.v4.app.DialogFragment)
                sale.getSupportFragmentManager().findFragmentByTag("choseVip");
        android.support.v7.widget.RecyclerView customers = pick.getDialog().findViewById(R.id.listView);
        waitFor(() -> customers.getChildCount() > 0);
        assertTrue(texts(customers.getChildAt(0)).toString(), texts(customers.getChildAt(0)).contains("Clara Vogt"));
        customers.getChildAt(0).performClick();
        idle();
        assertTrue(texts(sale.findViewById(R.id.frame_vip_box)).toString(), texts(sale.findViewById(R.id.frame_vip_box)).contains("Clara Vogt"));

        // her group's discount is offered (10) and taken; the shop lets no cashier give discounts,
        // so the manager (anna, who may grant) authorizes it: the line is 10 % off
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof com.brivofen.pos.ui.dialog.DiscountDialog);
        assertEquals("10", ((EditText) offer.findViewById(R.id.et_input)).getText().toString());
        offer.findViewById(R.id.btn_ok).performClick();
        idle();
        android.app.Dialog manager = ShadowDialog.getLatestDialog();
        assertTrue(manager instanceof com.brivofen.pos.ui.dialog.LoginDialog);
        ((com.brivofen.widget.EditTextComponent) manager.findViewById(R.id.et_account)).setValue("anna");
        ((com.brivofen.widget.EditTextComponent) manager.findViewById(R.id.et_pwd)).setValue("anna-2024");
        manager.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> lines().get(0).price == 1.08);
        assertEquals(1.08, lines().get(0).price, 0.001);

        payInCash(sale, "5");
        runStartedServices();
        waitFor(() -> app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"), 10000);
        // the order on the server: Clara's, the water at its discounted price
        com.google.gson.JsonObject order = app.backend.table("saleOrders").get(0);
        assertEquals(order.toString(), 1, order.get("customerId").getAsLong());
        assertEquals(3.92, order.get("change").getAsDouble(), 0.001);
        assertEquals(1.08, app.backend.table("saleOrderDetails").get(0).get("soPrice").getAsDouble(), 0.001);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.priratix.fiscal.ShadowPdfProcessor.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void chileanEReceiptPagePrintsTheReceiptsPdf() throws Exception {
        // a Chilean shop (e-boleta on) with its receipt printer on USB
        new com.brivofen.core.util.SharePreferenceUtils(RuntimeEnvironment.getApplication(), "NEW_APP_GLOBAL")
                .put("EnableEBoleta_v2", true).commit();
        android.hardware.usb.UsbDevice receipts = usbPrinter("/dev/bus/usb/001/009", 0x0416, 0x5011);
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY1", "/" + receipts.getProductId() + "/" + receipts.getVendorId()).commit();

        // the nav bar's e-boleta button opens the SII page
        sale.findViewById(R.id.btn_sii).performClick();
        android.app.Activity sii = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        assertTrue(sii instanceof com.brivofen.pos2.ui.activity.SIIWebActivity);
        android.webkit.WebView page = sii.findViewById(R.id.webView);
        assertEquals("https://eboleta.sii.cl", shadowOf(page).getLastLoadedUrl());

        // on the page the cashier opens the issued receipt's PDF (here kept by the backend stand-in):
        // the page downloads it and prints it, page by page as a raster, on the receipt printer
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            org.apache.pdfbox.pdmodel.PDPage one = new org.apache.pdfbox.pdmodel.PDPage(new org.apache.pdfbox.pdmodel.common.PDRectangle(200, 100));
            doc.addPage(one);
            try (org.apache.pdfbox.pdmodel.PDPageContentStream ink = new org.apache.pdfbox.pdmodel.PDPageContentStream(doc, one)) {
                ink.addRect(20, 20, 160, 60);
                ink.fill();
            }
            doc.save(pdf);
        }
        long file = app.backend.putFile("boleta-1.pdf", pdf.toByteArray());
        UsbOutput printed = new UsbOutput(() -> field(field(sii, "printer"), "connection"));
        String link = "http://127.0.0.1:" + app.port + "/be/api/resource/download/prod/pdf/boleta-1.pdf?id=" + file;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        waitFor(() -> {
            byte[] b = printed.bytes();
            return b.length > 4 && b[b.length - 4] == 29 && b[b.length - 3] == 86; // GS V: cut
        }, 15000);
        byte[] out = printed.bytes();
        assertEquals(link, KFTApplication.getInstance().getGlobalPrefs().getString("EBoletaPdf", ""));
        assertTrue("printed " + out.length + " bytes", out.length > 1000);
        assertEquals(29, out[out.length - 4]);
        // the raster carries the page's black box: some dots are set
        int inked = 0;
        for (int i = 0; i < out.length - 4; i++) {
            inked += out[i] == (byte) 0xff ? 1 : 0;
        }
        assertTrue(inked > 100);
    }

    @Test
    public void deviceTestScreenSendsToTheScaleAndOpensTheDrawer() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // the scale and the fiscal printer (with the drawer) on serial ports, as the port dialog
        // saves them ("path:baud", framing, the scale's ask-for-weight command); here each port is
        // a file that keeps what is sent
        java.io.File scale = java.io.File.createTempFile("ttyS1", "");
        java.io.File fiscal = java.io.File.createTempFile("ttyS2", "");
        scale.deleteOnExit();
        fiscal.deleteOnExit();
        KFTApplication.getInstance().getGlobalPrefs()
                .put("SerialPortElectronicScale", scale.getPath() + ":9600").put("SerialPortElectronicScale_N81", "N-8-1")
                .put("SerialPortElectronicScale_HEX_CMD", "1B4D03610A")
                .put("SerialPortInvoice", fiscal.getPath() + ":9600").put("SerialPortInvoice_N81", "N-8-1").commit();
        runSerialService();
        android.app.Activity devices = StartApp.open(sale, com.brivofen.pos2.ui.activity.SerialPortActivity.class);

        // the scale test: the command goes out on the scale's port
        devices.findViewById(R.id.btnTestWeight).performClick();
        idle();
        assertEquals("Send HEX：1B4D03610A", ((android.widget.TextView) devices.findViewById(R.id.tv_sendData)).getText().toString());
        assertEquals("1B4D03610A", com.brivofen.serialport.ByteUtil.bytes2HexStr(java.nio.file.Files.readAllBytes(scale.toPath())).toUpperCase());

        // the drawer test: the fiscal printer's open-drawer frame goes out on its port
        devices.findViewById(R.id.btnOpenDrawer).performClick();
        idle();
        com.brivofen.pos.printer.escpos.EscPosBuilder drawer = new com.brivofen.pos.printer.escpos.EscPosBuilder();
        drawer.appendWithoutChecksum("1$d");
        assertEquals(drawer.getReadableCommands(), ((EditText) devices.findViewById(R.id.et)).getText().toString());
        assertEquals(drawer.getHexCommands().replace(" ", "").toUpperCase(),
                com.brivofen.serialport.ByteUtil.bytes2HexStr(java.nio.file.Files.readAllBytes(fiscal.toPath())).toUpperCase());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = KeptUsbOutput.class)
    public void deviceTestScreensUsbTestPageReleasesThePrinterAfterPrinting() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        android.hardware.usb.UsbDevice printer = usbPrinter("/dev/bus/usb/001/009", 0x0416, 0x5011);
        runSerialService();
        android.app.Activity devices = StartApp.open(sale, com.brivofen.pos2.ui.activity.SerialPortActivity.class);
        synchronized (KeptUsbOutput.sent) {
            KeptUsbOutput.sent.reset();
        }
        KeptUsbOutput.open.clear();

        // the USB printer's name typed, its test page printed
        ((EditText) devices.findViewById(R.id.et_usbName)).setText(printer.getDeviceName());
        devices.findViewById(R.id.btnRoPrint).performClick();
        idle();
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        synchronized (KeptUsbOutput.sent) {
            assertTrue(KeptUsbOutput.sent.toString("UTF-8").contains("Printer is connected"));
        }
        // each print closed the connection it printed on
        assertTrue(KeptUsbOutput.open.isEmpty());
    }

    @Test
    public void deviceTestScreensUsbTestPageOnADeviceThatTakesNoPrintSaysSo() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // a USB barcode scanner (a keyboard: interrupt IN only) plugged in, the app allowed to use it
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE);
        android.hardware.usb.UsbInterface keys = new android.hardware.usb.UsbInterface(0, 0, null, 3, 1, 1);
        keys.setEndpoints(new android.os.Parcelable[] {
                new android.hardware.usb.UsbEndpoint(0x81, android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new android.os.Parcelable[] {keys});
        shadowOf(usb).addOrUpdateUsbDevice(new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/011", 0x05E0, 0x1200,
                0, 0, 0, "Scanner", "Barcode", "1.0", new android.hardware.usb.UsbConfiguration[] {config}, "1",
                false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default()), true);
        runSerialService();
        android.app.Activity devices = StartApp.open(sale, com.brivofen.pos2.ui.activity.SerialPortActivity.class);

        // its name typed as the printer's, the test page asked for: nothing can be sent to it
        ((EditText) devices.findViewById(R.id.et_usbName)).setText("/dev/bus/usb/001/011");
        devices.findViewById(R.id.btnRoPrint).performClick();
        idle();
        assertEquals("发送错误。printer write failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scaleTestAfterANewBaudRateGoesOutAtIt() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        java.io.File scale = java.io.File.createTempFile("ttyS1", "");
        scale.deleteOnExit();
        KFTApplication.getInstance().getGlobalPrefs().put("SerialPortElectronicScale", scale.getPath() + ":9600")
                .put("SerialPortElectronicScale_N81", "N-8-1").put("SerialPortElectronicScale_HEX_CMD", "50").commit();
        runSerialService();
        android.app.Activity devices = StartApp.open(sale, com.brivofen.pos2.ui.activity.SerialPortActivity.class);
        devices.findViewById(R.id.btnTestWeight).performClick();
        idle();
        // the port dialog saves the same port at 19200: the next test goes out at 19200
        KFTApplication.getInstance().getGlobalPrefs().put("SerialPortElectronicScale", scale.getPath() + ":19200").commit();
        devices.findViewById(R.id.btnTestWeight).performClick();
        idle();
        assertEquals(19200, ((com.brivofen.serialport.SerialPortManager) field(devices, "scalePortManager")).getSerialPort().getBaudrate());
    }

    @Test
    public void aLineDeletedFromTheSaleList() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        scan(sale, "4000000000024"); // D-002 Orange juice 1 l, 2.50
        waitFor(() -> lines().size() == 2);
        android.widget.TextView total = sale.findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().startsWith("3.7"));

        // the water's row, its swipe menu: delete (the shop asks no authorization for it)
        waitFor(() -> sale.findViewById(R.id.swipe) != null);
        android.view.ViewGroup rows = (android.view.ViewGroup) sale.findViewById(R.id.swipe).getParent();
        android.view.View water = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("Still water 0.5 l")) {
                water = rows.getChildAt(i);
            }
        }
        assertNotNull(texts(rows).toString(), water);
        water.findViewById(R.id.delete).performClick();
        waitFor(() -> lines().size() == 1);
        assertEquals("D-002", lines().get(0).productNumber);
        waitFor(() -> total.getText().toString().startsWith("2.5"));
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("2.5"));
    }

    @Test
    public void productPickedFromTheCategoriesGoesIntoTheSale() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        // the shop's categories and products on the till, as its download and product sync leave them
        SaleScreen.download();
        SaleScreen.syncProducts();

        // the goods button: the categories, a tab each, their products; the juice tapped
        sale.findViewById(R.id.btn_show_goods).performClick();
        waitFor(() -> sale.getSupportFragmentManager().findFragmentByTag("productCategory") != null);
        android.support.v4.app.DialogFragment goods = (android.support.v4.app.DialogFragment)
                sale.getSupportFragmentManager().findFragmentByTag("productCategory");
        android.view.View[] juice = new android.view.View[1];
        waitFor(() -> (juice[0] = rowShowing(goods.getDialog().getWindow().getDecorView(), "Orange juice 1 l")) != null);
        assertNotNull(texts(goods.getDialog().getWindow().getDecorView()).toString(), juice[0]);
        assertTrue(texts(goods.getDialog().getWindow().getDecorView()).toString(),
                texts(goods.getDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Drinks")));
        juice[0].performClick();
        waitFor(() -> lines().size() == 1);
        assertEquals("D-002", lines().get(0).productNumber);
        assertEquals(2.5, lines().get(0).total, 0.001);
    }

    @Test
    public void tagPoolKeepsTickedProductsAndPrintsTheirLabels() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        labelPrinter = new LoopbackPrinter("PRINT_KEY3");
        BlockingQueue<byte[]> labels = labelPrinter.jobs;
        SaleScreen.download();
        SaleScreen.syncProducts();

        // the product list (user menu): the juice ticked and put into the tag pool
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_products).performClick();
        android.app.Activity products = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        android.view.View[] juice = new android.view.View[1];
        waitFor(() -> (juice[0] = rowShowing(products.getWindow().getDecorView(), "Orange juice 1 l")) != null);
        juice[0].performClick();
        idle();
        products.findViewById(R.id.btn_add_pool).performClick();
        waitFor(() -> DBHelper.getInstance().getTagPools(0, 9999).size() == 1);
        assertEquals("D-002", DBHelper.getInstance().getTagPools(0, 9999).get(0).productNumber);

        // the tag pool lists it; print all, confirmed: its label goes out and the pool empties
        products.findViewById(R.id.btn_tag_pool).performClick();
        idle();
        android.app.Dialog pool = ShadowDialog.getLatestDialog();
        assertTrue(pool instanceof com.brivofen.pos2.ui.dialog.TagPoolDialog);
        waitFor(() -> texts(pool.findViewById(R.id.rv)).stream().anyMatch(t -> t.contains("Orange juice 1 l")));
        assertTrue(texts(pool.findViewById(R.id.rv)).toString(), texts(pool.findViewById(R.id.rv)).stream().anyMatch(t -> t.contains("Orange juice 1 l")));
        pool.findViewById(R.id.btn_print).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.thirdButton).performClick();
        byte[] job = waitForJob(labels);
        assertNotNull("no label printed", job);
        String label = new String(job, StandardCharsets.UTF_8);
        assertTrue(label, label.contains("\"D-002\"") && label.contains("\"2.5 Euro\"") && label.contains("\"4000000000024\""));
        waitFor(() -> DBHelper.getInstance().getTagPools(0, 9999).isEmpty());
        assertTrue(DBHelper.getInstance().getTagPools(0, 9999).isEmpty());
    }

    @Test
    public void paidInTheSecondCurrencyThroughTheSwitchPay() throws Exception {
        // the shop takes yuan too: 1 EUR = 7.8 CNY
        new com.brivofen.core.util.SharePreferenceUtils(RuntimeEnvironment.getApplication(), "NEW_APP_GLOBAL")
                .put("SwitchRMBpay", true)
                .put("CNYPayJson", "{\"id\":2,\"name\":\"Yuan\",\"code\":\"CNY\",\"exchangeRate\":7.8,\"decimals\":2}").commit();
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);

        // the payment's CNY mode: the switch-pay dialog asks 1.20 EUR in yuan (9.36), taken as due
        BalanceDialogFragment pay = openPayment(sale);
        android.widget.GridView modes = pay.getView().findViewById(R.id.gv);
        int cny = -1;
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            if (texts(modes.getAdapter().getView(i, null, modes)).contains("CNY")) {
                cny = i;
            }
        }
        assertTrue(texts(modes).toString(), cny >= 0);
        modes.performItemClick(modes.getAdapter().getView(cny, null, modes), cny, cny);
        idle();
        android.app.Dialog yuan = ShadowDialog.getLatestDialog();
        assertTrue(yuan instanceof com.brivofen.pos2.ui.dialog.SwitchPayDialog);
        assertEquals("9.36", ((EditText) yuan.findViewById(R.id.et_input)).getText().toString());
        yuan.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> lines().isEmpty(), 10000);
        assertTrue(lines().isEmpty());

        runStartedServices();
        waitFor(() -> app.backend.log.contains("POST /be/api/pos/sale/order/commit-pay"), 10000);
        // on the server: paid 9.36 in yuan
        com.google.gson.JsonObject order = app.backend.table("saleOrders").get(0);
        assertEquals(order.toString(), 2, order.get("paidCurrencyId").getAsLong());
        assertEquals(9.36, order.get("paid").getAsDouble(), 0.001);
    }

    @Test
    public void cashPutInAddsACurrencyPickedFromTheShopsCurrencies() throws Exception {
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL);
        com.google.gson.JsonObject yuan = new com.google.gson.JsonObject();
        yuan.addProperty("code", "CNY");
        yuan.addProperty("name", "Yuan");
        yuan.addProperty("exchangeRate", "7.8");
        yuan.addProperty("decimals", 2);
        app.backend.insert("currencies", yuan);

        // the cash box (user menu), put in: the amounts by currency, with a row to add one
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cash_box).performClick();
        android.app.Activity cashbox = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        waitFor(() -> cashbox.findViewById(R.id.btn_put_in) != null);
        idle();
        cashbox.findViewById(R.id.btn_put_in).performClick();
        idle();
        android.app.Dialog putIn = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView amounts = putIn.findViewById(R.id.rv);
        waitFor(() -> amounts.getChildCount() > 0);
        int rows = amounts.getAdapter().getItemCount();
        amounts.getChildAt(amounts.getChildCount() - 1).findViewById(R.id.btn_new_add).performClick();

        // the currency pick (CurrencyFragment) lists the shop's currencies; yuan chosen joins the rows
        waitFor(() -> cashbox instanceof android.support.v4.app.FragmentActivity
                && ((android.support.v4.app.FragmentActivity) cashbox).getSupportFragmentManager().findFragmentByTag("currencies") != null);
        android.support.v4.app.DialogFragment pick = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) cashbox).getSupportFragmentManager().findFragmentByTag("currencies");
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> (row[0] = rowShowing(pick.getDialog().getWindow().getDecorView(), "Yuan")) != null);
        assertNotNull(texts(pick.getDialog().getWindow().getDecorView()).toString(), row[0]);
        row[0].findViewById(R.id.root).performClick();
        waitFor(() -> amounts.getAdapter().getItemCount() == rows + 1);
        assertEquals(rows + 1, amounts.getAdapter().getItemCount());
        waitFor(() -> texts(amounts).stream().anyMatch(t -> t.contains("Yuan") || t.contains("CNY")));
        assertTrue(texts(amounts).toString(), texts(amounts).stream().anyMatch(t -> t.contains("Yuan") || t.contains("CNY")));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = KeptUsbOutput.class)
    public void hungarianTaxCodesOfThePaidSaleGoToTheUsbSerialDevicePickedInTheTaxDialog() throws Exception {
        // a USB serial adapter (PL2303, bulk IN/OUT) plugged in, the app allowed to use it
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE);
        android.hardware.usb.UsbInterface serial = new android.hardware.usb.UsbInterface(0, 0, null, 0xFF, 0, 0);
        serial.setEndpoints(new android.os.Parcelable[] {
                new android.hardware.usb.UsbEndpoint(0x83, android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new android.hardware.usb.UsbEndpoint(0x02, android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new android.os.Parcelable[] {serial});
        shadowOf(usb).addOrUpdateUsbDevice(new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/004", 0x067B, 0x2303,
                0, 0, 0, "Prolific", "USB-Serial", "3.0", new android.hardware.usb.UsbConfiguration[] {config}, "1",
                false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default()), true);
        // the shop prints Hungarian tax codes: prefix 2100000 for its rates, codes of at most 8 units
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Pos/PosEnableHuTax/true",
                "Invoice/HuTaxPre0/2100000", "Invoice/HuTax5PriceLimit/8");
        waitFor(() -> KFTApplication.getInstance().appPrefs().getString("HuTaxPre_0", "").equals("2100000"));
        // the till's settings (user menu, settings, system settings): the older tax print chosen
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_settings).performClick();
        android.app.Activity hub = StartApp.show(SaleScreen.waitForStart(sale, 5000));
        hub.findViewById(R.id.btn_sys_setting).performClick();
        android.app.Activity settings = StartApp.show(SaleScreen.waitForStart(hub, 5000));
        android.support.v7.widget.RecyclerView list = settings.findViewById(R.id.recycleView);
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; row[0] == null && i < list.getAdapter().getItemCount(); i += 4) {
            list.scrollToPosition(i);
            idle();
            row[0] = rowShowing(list, ".启用匈牙利新税控");
        }
        assertNotNull(row[0]);
        row[0].findViewById(R.id.btn_switch).performClick();
        idle();
        assertTrue(!KFTApplication.getInstance().appPrefs().getBoolean("EnableNewHuFiscal_v2", true));
        settings.finish();
        // the tax printer's port, set on the device screen: the hub's scale button opens the device
        // settings, four taps on their port version switch it to the serial port screen; there the
        // tax row's port button opens the port dialog, confirmed as it comes (a serial port, N-8-1).
        // The switch as installed: the device test before may have flipped it in this JVM's app.
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("NewSerialPort", true).commit();
        hub.findViewById(R.id.btn_scale).performClick();
        android.app.Activity deviceSettings = StartApp.show(SaleScreen.waitForStart(hub, 5000));
        for (int i = 0; i < 4; i++) {
            deviceSettings.findViewById(R.id.tv_serialPortVer).performClick();
        }
        deviceSettings.finish();
        runSerialService();
        hub.findViewById(R.id.btn_scale).performClick();
        android.app.Activity ports = StartApp.show(SaleScreen.waitForStart(hub, 5000));
        android.widget.ListView portRows = ports.findViewById(R.id.lv_printer);
        waitFor(() -> portRows.getChildCount() == 3);
        portRows.getChildAt(2).findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ports.finish();
        hub.finish();
        idle();

        // 3 coffee beans at 6.90 (VAT 7 %, the prefix of the other rates), paid
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        for (int n = 1; n <= 3; n++) {
            final int count = n;
            scan(sale, "4000000000031");
            waitFor(() -> lines().size() == 1 && lines().get(0).number == count);
        }
        BalanceDialogFragment pay = payInCash(sale, "25");
        // the tax button of the paid sale: the dialog lists its codes. 20.70 makes 20 whole units,
        // in codes of at most 8: 8, 8, 4, each 2100000 + five digits + the EAN-13 check digit
        pay.getView().findViewById(R.id.btn_tax).performClick();
        waitFor(() -> sale.getSupportFragmentManager().findFragmentByTag("taxDialog") != null, 10000);
        android.support.v4.app.DialogFragment tax = (android.support.v4.app.DialogFragment)
                sale.getSupportFragmentManager().findFragmentByTag("taxDialog");
        assertNotNull("no tax dialog; toast: " + ShadowToast.getTextOfLatestToast(), tax);
        assertEquals("[2100000000081, 2100000000081, 2100000000043]", ((android.widget.TextView) tax.getDialog().findViewById(R.id.tv_codes)).getText().toString());

        // the adapter picked in its device list: the codes go out on it as lines, then the dialog closes
        Fragment devices = tax.getChildFragmentManager().findFragmentByTag("device");
        android.widget.ListView adapters = (android.widget.ListView) ((android.view.ViewGroup) devices.getView()).getChildAt(1);
        waitFor(() -> adapters.getCount() == 1);
        assertTrue(String.valueOf(adapters.getAdapter().getItem(0)), String.valueOf(adapters.getAdapter().getItem(0)).contains("1659/8963"));
        synchronized (KeptUsbOutput.sent) {
            KeptUsbOutput.sent.reset();
        }
        adapters.performItemClick(adapters.getChildAt(0), 0, 0);
        android.widget.TextView result = tax.getDialog().findViewById(R.id.tv_result);
        waitFor(() -> result.getText().toString().equals(sale.getString(R.string.completed)), 10000);
        waitFor(() -> !tax.isAdded(), 5000);
        assertTrue(!tax.isAdded());
        String sent;
        synchronized (KeptUsbOutput.sent) {
            sent = new String(KeptUsbOutput.sent.toByteArray(), StandardCharsets.US_ASCII);
        }
        assertEquals("2100000000081\r\n2100000000081\r\n2100000000043\r\n", sent);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = KeptUsbOutput.class)
    public void hungarianTaxCodesGoOutOnTheUsbSerialPortOffTheMainThread() throws Exception {
        // the tax printer on a USB serial adapter (PL2303), saved as the port dialog saves it
        android.hardware.usb.UsbInterface serial = new android.hardware.usb.UsbInterface(0, 0, null, 0xFF, 0, 0);
        serial.setEndpoints(new android.os.Parcelable[] {new android.hardware.usb.UsbEndpoint(0x02,
                android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new android.os.Parcelable[] {serial});
        shadowOf((android.hardware.usb.UsbManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE))
                .addOrUpdateUsbDevice(new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/004", 0x067B, 0x2303, 0, 0, 0,
                        "Prolific", "USB-Serial", "3.0", new android.hardware.usb.UsbConfiguration[] {config}, "1",
                        false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default()), true);
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Pos/PosEnableHuTax/true",
                "Invoice/HuTaxPre0/2100000", "Invoice/HuTax5PriceLimit/8");
        waitFor(() -> KFTApplication.getInstance().appPrefs().getString("HuTaxPre_0", "").equals("2100000"));
        KFTApplication.getInstance().appPrefs().put("EnableNewHuFiscal_v2", false).put("PosOnlineSale", true).commit();
        KFTApplication.getInstance().getGlobalPrefs().put("SerialPortHuTax", "dev:9600").put("SerialPortHuTax_N81", "N-8-1")
                .put("SerialPortHuTax_USB", true).put("SerialPortHuTax_PID", 0x2303).put("SerialPortHuTax_VID", 0x067B).commit();
        for (int n = 1; n <= 3; n++) {
            final int count = n;
            scan(sale, "4000000000031");
            waitFor(() -> lines().size() == 1 && lines().get(0).number == count);
        }
        BalanceDialogFragment pay = payInCash(sale, "25");
        // the tax button of the paid sale: its codes (8, 8, 4 units) go out with their pauses
        // while the till's screen goes on
        KeptUsbOutput.sender = null;
        pay.getView().findViewById(R.id.btn_tax).performClick();
        waitFor(() -> "已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        String sent;
        synchronized (KeptUsbOutput.sent) {
            sent = new String(KeptUsbOutput.sent.toByteArray(), StandardCharsets.US_ASCII);
        }
        assertTrue(sent, sent.endsWith("2100000000081\r\n2100000000081\r\n2100000000043\r\n"));
        assertTrue(KeptUsbOutput.sender != null && KeptUsbOutput.sender != Looper.getMainLooper().getThread());
    }

    @Test
    public void hungarianFiscalReceiptOfASaleInEurosIsNotSent() throws Exception {
        // the Hungarian fiscal printer on a serial port: a file that keeps what is sent
        com.priratix.fiscal.SerialFiscalPrinter.reset();
        java.io.File port = java.io.File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        ScanSaleActivity sale = openTill(SaleType.NEW_RETAIL, "Pos/PosEnableHuTax/true");
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("FiscalType", "Fiscal_HU")
                .put("Fiscal_HU", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        scan(sale, WATER);
        waitFor(() -> lines().size() == 1);
        BalanceDialogFragment pay = payInCash(sale, "5");
        // the shop sells in euros, which the printer does not take: the tax button, pressed while
        // the printer connects and again once connected, only warns
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            pay.getView().findViewById(R.id.btn_tax).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(sale.getString(R.string.only_support_currency), ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> port.length() > 0, 2000);
        assertEquals(0, port.length());
    }

    @Test
    public void invoiceSettingsWithOnlyTheTaxHostSetTheFiscalAddress() throws Exception {
        // the shop names its Slovak tax server's host, no port, user or password
        openTill(SaleType.NEW_RETAIL, "Invoice/CsxTaxHost/10.0.0.5");
        com.brivofen.core.util.SharePreferenceUtils sale = com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs();
        String key = com.priratix.fiscal.FiscalType.FISCAL_SK.getName();
        waitFor(() -> !sale.getString(key, "").isEmpty(), 10000);
        assertEquals("10.0.0.5:8888", sale.getString(key, ""));
    }

    /** Robolectric's USB line, keeping what the app sends out on it. */
    @org.robolectric.annotation.Implements(android.hardware.usb.UsbDeviceConnection.class)
    public static class KeptUsbOutput extends org.robolectric.shadows.ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        static volatile Thread sender; // the thread that last sent
        static final java.util.Set<Object> open = java.util.concurrent.ConcurrentHashMap.newKeySet(); // sent on, not closed

        @org.robolectric.annotation.Implementation
        @Override
        protected int bulkTransfer(android.hardware.usb.UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() == android.hardware.usb.UsbConstants.USB_DIR_OUT) {
                sender = Thread.currentThread();
                open.add(this);
                synchronized (sent) {
                    sent.write(buffer, 0, length);
                }
            }
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }

        @org.robolectric.annotation.Implementation
        protected void close() {
            open.remove(this);
        }
    }

    /** Logs in with the shop's sale type set to {@code type} and these settings (category/code/value); the till that the login opens. */
    private ScanSaleActivity openTill(SaleType type, String... settings) throws Exception {
        app = SaleScreen.open(type.getLabel(), settings);
        assertNotNull("no screen after login: " + app.backend.log, app.screen);
        startPrinter();
        return (ScanSaleActivity) app.screen;
    }

    /** A USB printer (class 7, bulk OUT) plugged in, the app allowed to use it. */
    private static android.hardware.usb.UsbDevice usbPrinter(String name, int vendor, int product) {
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE);
        android.hardware.usb.UsbInterface bulk = new android.hardware.usb.UsbInterface(0, 0, null, 7, 1, 2);
        bulk.setEndpoints(new android.os.Parcelable[] {new android.hardware.usb.UsbEndpoint(0x01,
                android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new android.os.Parcelable[] {bulk});
        android.hardware.usb.UsbDevice device = new android.hardware.usb.UsbDevice.Builder(name, vendor, product,
                0, 0, 0, "Printer", "POS", "1.0", new android.hardware.usb.UsbConfiguration[] {config},
                "1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** The list row (a RecyclerView's child) under root that shows a text containing {@code text}. */
    private static android.view.View rowShowing(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            android.view.View row = root;
            while (row.getParent() instanceof android.view.View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            return row.getParent() instanceof android.support.v7.widget.RecyclerView ? row : null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = rowShowing(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view shows, its children's included. */
    private static List<String> texts(android.view.View view) {
        List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** A field of the app's object that the test has no other way to reach (a device line). */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException next) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Types a code into the search field and presses Enter, as a keyboard-wedge scanner does. */
    private static void scan(ScanSaleActivity sale, String code) throws Exception {
        EditText search = sale.findViewById(R.id.auto_textView);
        search.setText(code);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The lines of the sale in progress. */
    private static List<PreSaleItem> lines() {
        return DBHelper.getInstance().getPreSaleList(0, 99).data;
    }

    /** Presses the till's pay button and goes on past the time-zone tip; the payment dialog. */
    private static BalanceDialogFragment openPayment(ScanSaleActivity sale) throws Exception {
        nextPress(); // the pay press is guarded too (SaleBoxCallback.showPayInfo)
        sale.findViewById(R.id.rl_settlement).findViewById(R.id.btn_settlement).performClick();
        idle();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            // the time-zone tip: the cashier goes on to the payment
            tip.findViewById(R.id.dialog_button2).performClick();
        }
        waitFor(() -> payment(sale) != null, 10000);
        BalanceDialogFragment pay = payment(sale);
        assertNotNull("no payment dialog; toast: " + ShadowToast.getTextOfLatestToast(), pay);
        return pay;
    }

    /** Pays the sale in cash with {@code cash} in the payment dialog; the dialog, the till emptied. */
    private static BalanceDialogFragment payInCash(ScanSaleActivity sale, String cash) throws Exception {
        BalanceDialogFragment pay = openPayment(sale);
        ((EditText) pay.getView().findViewById(R.id.et_fin_pay)).setText(cash);
        idle();
        // the app ignores a press within 0.8 s of the last one (the till's pay press counts):
        // the cashier confirms after that
        nextPress();
        pay.getView().findViewById(R.id.btn_settlement).performClick();
        // paid: the till starts the next sale
        waitFor(() -> lines().isEmpty(), 10000);
        assertTrue(lines().isEmpty());
        return pay;
    }

    private static BalanceDialogFragment payment(ScanSaleActivity sale) {
        for (Fragment f : sale.getSupportFragmentManager().getFragments()) {
            if (f instanceof BalanceDialogFragment && f.getView() != null) {
                return (BalanceDialogFragment) f;
            }
        }
        return null;
    }

    /** The till's first printer slot is a network printer: a listener on loopback. */
    private void startPrinter() throws Exception {
        printer = new LoopbackPrinter("PRINT_KEY1");
        KFTApplication.getInstance().setPrintCharset("UTF-8");
    }

    private byte[] waitForReceipt() throws Exception {
        return waitForJob(printer.jobs);
    }

    private static byte[] waitForJob(BlockingQueue<byte[]> printed) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            byte[] job = printed.poll(50, TimeUnit.MILLISECONDS);
            if (job != null) {
                return job;
            }
        }
        return null;
    }

    /** The system runs the USB-serial service the serial port screen binds to. */
    private static void runSerialService() {
        Intent serial = new Intent(RuntimeEnvironment.getApplication(), de.kai_morich.simple_usb_terminal.SerialService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(serial,
                serial.getComponent(), Robolectric.buildService(de.kai_morich.simple_usb_terminal.SerialService.class, serial)
                        .create().get().onBind(serial));
    }

    /** Runs the order uploads the app started, as the system would run its service. */
    private static void runStartedServices() {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = system.getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(UploadOrderService.class.getName())) {
                Robolectric.buildIntentService(UploadOrderService.class, intent).create().handleIntent();
            }
        }
    }

    /**
     * Waits out the app's double-press guard (FastDoubleClickUtil: a press within 0.8 s of the
     * last counted one, by the wall clock, is dropped), as a cashier's next press would.
     */
    private static void nextPress() throws InterruptedException {
        Thread.sleep(850);
    }

    /** Runs the main looper, its clock included (the till posts its searches 200 ms ahead). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(done, 5000);
    }

    private static void waitFor(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
