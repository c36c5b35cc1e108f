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

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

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
        return paidSale(app, false, "4000000000017");
    }

    /**
     * A paid sale of one of each bar code's product on the classic sale screen: scanned, settled
     * with 5 in cash, its receipt printed on request when {@code print}.
     */
    static FragmentActivity paidSale(SaleScreen app, boolean print, String... barCodes) throws Exception {
        FragmentActivity sale = (FragmentActivity) app.screen;
        idle(1500);
        EditText search = sale.findViewById(R.id.auto_textView);
        for (int line = 1; line <= barCodes.length; line++) {
            search.setText(barCodes[line - 1]);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
            idle(2000);
            // the search may take longer on a busy machine: the cart fills when it ends
            for (long end = System.currentTimeMillis() + 8000; com.brivofen.pos.dao.DBHelper.getInstance().getPreSaleList().size() < line
                    && System.currentTimeMillis() < end; ) {
                idle(100);
            }
        }
        View settle = sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_box).getView().findViewById(R.id.btn_settlement);
        // the sale box takes the cart's totals a moment later: settling before that pays 0
        for (long end = System.currentTimeMillis() + 8000; !settle.isEnabled() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        settle.performClick();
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
        if (print) {
            payment.findViewById(R.id.btn_print_ticket).performClick();
            idle(1000);
        }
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
        List<String> printer = SaleScreen.printer(1); // the receipt printer
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        // still water and dark chocolate: 1.2 + 2.2 sums to 3.4000000000000004 in double, which
        // the server keeps as 3.40
        Activity sale = paidSale(app, true, "4000000000017", "4000000000055");
        SaleScreen.runStartedServices(); // what the sale itself asked the system to run
        for (long end = System.currentTimeMillis() + 10000; printer.isEmpty() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        java.util.regex.Matcher printed = java.util.regex.Pattern.compile("D\\d{11,}").matcher(printer.get(0));
        assertTrue(printer.get(0), printed.find());
        String receiptNo = printed.group();
        // the payment's upload by number once more, the order being on the server already (as
        // when the batch upload that the sale also starts gets to it first)
        com.brivofen.pos.global.KFTApplication.getInstance().uploadPaidOrder(receiptNo);
        SaleScreen.runStartedServices();

        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        orders.findViewById(R.id.btn_upload_paid_order).performClick();
        SaleScreen.runStartedServices(); // the upload service the button starts
        for (long end = System.currentTimeMillis() + 10000; app.backend.find("saleOrders", "posOrderId", receiptNo) == null
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        com.google.gson.JsonObject uploaded = app.backend.find("saleOrders", "posOrderId", receiptNo);
        assertNotNull(uploaded);
        assertEquals("paid", uploaded.get("orderStatus").getAsString());
        // sent by the payment (its batch upload and its upload by number), by number again and by
        // the button: the server answers the number it holds with that order, whose total is the till's to the
        // cent, so it stays one order of two lines, and the till's order ends uploaded with no
        // error under the receipt's number
        for (long end = System.currentTimeMillis() + 10000; OrderDBHelper.getInstance().getOrders(true).get(0).isFinishSync != 1
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertEquals(app.backend.table("saleOrders").toString(), 1, app.backend.table("saleOrders").size());
        assertEquals(2, app.backend.table("saleOrderDetails").size());
        assertEquals(3.4, uploaded.get("totalPrice").getAsDouble(), 0);
        Order sent = OrderDBHelper.getInstance().getOrders(true).get(0);
        assertEquals(receiptNo, sent.orderNo);
        assertEquals(1, sent.isFinishSync);
        assertEquals(sent.uploadErrMsg, 0, sent.uploadErrCode);
        assertEquals(uploaded.get("soId").getAsString(), sent.soId);

        // the server's order list (the history's "transport" button) shows it, with its total
        orders.findViewById(R.id.btn_transport).performClick();
        idle(300);
        Activity list = StartApp.show(shadowOf(orders).getNextStartedActivity());
        assertEquals(OrderListActivity.class, list.getClass());
        idle(2000);
        View listed = Till.row(list.findViewById(R.id.frame), uploaded.get("soId").getAsString());
        assertEquals("3.4 Euro", ((TextView) listed.findViewById(R.id.tv_totalPrice)).getText().toString());
    }

    /** The history's upload button sends the paid order to the backend stand-in (the till keeps the server's id). */
    static void upload(Activity sale) throws Exception {
        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        orders.findViewById(R.id.btn_upload_paid_order).performClick();
        SaleScreen.runStartedServices();
        for (long end = System.currentTimeMillis() + 10000; OrderDBHelper.getInstance().getOrders(true).get(0).saleOrderId <= 0
                && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        orders.finish();
    }

    /** The order history opened again from the menu, the paid order picked in its list. */
    static OrderActivity picked(Activity sale, Order paid) throws Exception {
        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        Till.withText(Till.row(orders.findViewById(R.id.frame_left), paid.orderNo), paid.orderNo).performClick();
        idle(1500);
        return orders;
    }

    static String token() {
        return new com.brivofen.core.util.SharePreferenceUtils(RuntimeEnvironment.getApplication(), "APP_GLOBAL")
                .getString(com.brivofen.core.global.CoreConst.PREFS_AUTH_TOKEN, "");
    }

    /**
     * Robolectric's WebView has no page engine (its provider answers null, and the view's frame is
     * the engine's to set): here the page is as large as the view is measured and is painted blank.
     */
    @Implements(android.webkit.WebView.class)
    public static class BlankPageWebView extends ShadowWebView {
        @org.robolectric.annotation.RealObject android.webkit.WebView page;

        @Implementation
        protected int computeHorizontalScrollRange() {
            return page.getMeasuredWidth();
        }

        @Implementation
        protected int computeVerticalScrollRange() {
            return page.getMeasuredHeight();
        }

        @Implementation
        protected void onDraw(android.graphics.Canvas canvas) {
            canvas.drawColor(android.graphics.Color.WHITE);
        }
    }

    @Test
    @Config(shadows = BlankPageWebView.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDeliveryNoteOfAnUploadedOrderIsMadeAnA4PdfAndShared() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Activity sale = paidSale(app);
        upload(sale);
        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
        OrderActivity orders = picked(sale, paid);

        orders.findViewById(R.id.btn_print_delivery_note).performClick();
        Activity a4 = StartApp.show(SaleScreen.waitForStart(orders, 5000));
        assertEquals(com.brivofen.pos.ui.activity.print.PrintA4Activity.class, a4.getClass());
        android.webkit.WebView page = a4.findViewById(R.id.webView);
        String url = "https://127.0.0.1:" + app.port + "/be/sale/order/print?id=" + paid.saleOrderId;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(token(), shadowOf(page).getLastAdditionalHttpHeaders().get("X-Auth-Token"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);

        // the device's Download folder; the A4 button draws the page into a PDF there and shares it
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "Download/print_a4.pdf");
        pdf.getParentFile().mkdirs();
        a4.findViewById(R.id.tv_print_a4).performClick();
        Intent share = shadowOf(a4).getNextStartedActivity();
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("*/*", share.getType());
        assertEquals("content://com.brivofen.pos.fileProvider/external/Download/print_a4.pdf",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals(595, doc.getPage(0).getMediaBox().getWidth(), 1);
            assertTrue(doc.getPage(0).getResources().getXObjectNames().iterator().hasNext());
        }
    }

    @Test
    @Config(shadows = com.priratix.fiscal.ShadowPdfProcessor.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHungarianBillOfAnUploadedOrderOpensItsPageOnTheServerAndItsPdfIsPrinted() throws Exception {
        // the device trusts the server's certificate (the bill's PDF is fetched over https with the
        // platform's own connection); the stand-in's self-signed one is kept here
        System.setProperty("javax.net.ssl.trustStore", new File(System.getProperty("java.io.tmpdir"), "shop-backend-tls/standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SaleScreen app = SaleScreen.open("Retail");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Activity sale = paidSale(app);
        upload(sale);
        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
        // the till's fiscal settings: Hungary, the bill made on the server (the older way)
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                .put("APP_FiscalType", com.priratix.fiscal.FiscalType.FISCAL_HU.getCode() + ":HU").commit();
        com.brivofen.pos.global.KFTApplication.getInstance().appPrefs().put("EnableNewHuFiscal_v2", false).commit();
        // the receipt printer on USB (interface class 7, bulk OUT), the till's printer 1 (/product/vendor)
        android.hardware.usb.UsbInterface bulk = new android.hardware.usb.UsbInterface(0, 0, null, 7, 1, 2);
        bulk.setEndpoints(new android.os.Parcelable[] {new android.hardware.usb.UsbEndpoint(0x01,
                android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new android.os.Parcelable[] {bulk});
        shadowOf((android.hardware.usb.UsbManager) sale.getSystemService(android.content.Context.USB_SERVICE)).addOrUpdateUsbDevice(
                new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/009", 0x0416, 0x5011, 0, 0, 0, "Printer", "POS", "1.0",
                        new android.hardware.usb.UsbConfiguration[] {config}, "1", false, false, false, false, false)
                        .build(new android.hardware.usb.IUsbSerialReader.Default()), true);
        com.brivofen.pos.global.KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY1", "/" + 0x5011 + "/" + 0x0416).commit();
        OrderActivity orders = picked(sale, paid);

        assertTrue(orders.findViewById(R.id.btn_hu_bill).isEnabled());
        orders.findViewById(R.id.btn_hu_bill).performClick();
        Activity web = StartApp.show(SaleScreen.waitForStart(orders, 5000));
        assertEquals(com.brivofen.pos.ui.activity.web.WebActivity.class, web.getClass());
        android.webkit.WebView page = web.findViewById(R.id.webView);
        assertEquals("https://127.0.0.1:" + app.port + "/be/sale/order/szamlazz-hu?id=" + paid.saleOrderId,
                shadowOf(page).getLastLoadedUrl());
        assertEquals(token(), shadowOf(page).getLastAdditionalHttpHeaders().get("X-Auth-Token"));
        assertTrue(web.findViewById(R.id.tv_print).isShown());

        // its print button: the bill's PDF from the server, printed page by page as a raster, then cut
        java.lang.reflect.Field usb = web.getClass().getDeclaredField("printer");
        java.lang.reflect.Field line = usb.getType().getDeclaredField("connection");
        usb.setAccessible(true);
        line.setAccessible(true);
        com.brivofen.pos.UsbOutput printed = new com.brivofen.pos.UsbOutput(() -> line.get(usb.get(web)));
        idle(900); // the button takes no press within 0.8 s of the last
        web.findViewById(R.id.tv_print).performClick();
        byte[] job = new byte[0];
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !(job.length > 7 && job[job.length - 4] == 0x1d && job[job.length - 3] == 0x56); idle(100)) { // GS V: the cut
            job = printed.bytes();
        }
        assertTrue(app.backend.log.toString(), app.backend.log.contains("GET /be/statics/resources/szamlazzHu/pdf/" + paid.saleOrderId + ".pdf"));
        assertTrue("printed " + job.length + " bytes", job.length > 1000);
        assertEquals(0x1d, job[job.length - 4]);
        int inked = 0; // the bill's text in ink: some dots are set
        for (byte b : job) {
            inked += Integer.bitCount(b & 0xff);
        }
        assertTrue("dots in ink: " + inked, inked > 500);

        // the bill's page opened again follows its own link to the PDF before print is pressed: printed too
        orders.findViewById(R.id.btn_hu_bill).performClick();
        Activity again = StartApp.show(SaleScreen.waitForStart(orders, 5000));
        android.webkit.WebView againPage = again.findViewById(R.id.webView);
        com.brivofen.pos.UsbOutput reprinted = new com.brivofen.pos.UsbOutput(() -> line.get(usb.get(again)));
        shadowOf(againPage).getWebViewClient().shouldOverrideUrlLoading(againPage,
                "https://127.0.0.1:" + app.port + "/be/statics/resources/szamlazzHu/pdf/" + paid.saleOrderId + ".pdf");
        job = new byte[0];
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !(job.length > 7 && job[job.length - 4] == 0x1d && job[job.length - 3] == 0x56); idle(100)) {
            job = reprinted.bytes();
        }
        assertTrue("printed " + job.length + " bytes", job.length > 1000);
        assertEquals(0x1d, job[job.length - 4]);
    }

    @Test
    public void theSlovakInvoiceListOpensAndItsPrintLinkOpensThePaidOrdersInvoice() throws Exception {
        SaleScreen app = SaleScreen.open("Retail");
        SaleScreen.runStartedServices();
        SaleScreen.syncProducts();
        Activity sale = paidSale(app);
        upload(sale);
        Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
        // the order's invoice as the server keeps it once issued
        com.google.gson.JsonObject invoice = new com.google.gson.JsonObject();
        invoice.addProperty("saleOrderId", paid.saleOrderId);
        invoice.addProperty("soId", paid.soId);
        invoice.addProperty("slovakiaTotalPrice", 1.2);
        invoice.addProperty("slovakiaEx", false);
        invoice.addProperty("slovakiaTax", true);
        app.backend.insert("invoices", invoice);
        // a Slovak wholesale shop (its sale type a shop setting) with the eKasa
        SaleScreen.setting(app.backend, "Sales", "SaleType", "Wholesale");
        SaleScreen.download();
        com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                .put("APP_FiscalType", com.priratix.fiscal.FiscalType.FISCAL_SK.getCode() + ":eKasa").commit();

        // the history's server list, the order picked: its invoice records button
        Activity list = serverOrderList(sale, paid);
        list.findViewById(R.id.btn_invoice_records).performClick();
        Activity invoices = StartApp.show(SaleScreen.waitForStart(list, 5000));
        assertEquals(com.brivofen.pos.ui.activity.invoice.InvoiceActivity.class, invoices.getClass());
        android.webkit.WebView page = invoices.findViewById(R.id.webView);
        String server = "https://127.0.0.1:" + app.port;
        assertEquals(server + "//#/pos/invoiceList?token=" + token() + "&slovakiaTax=1&slovakiaEx=2", shadowOf(page).getLastLoadedUrl());

        // the list page's print link for the order's invoice: the server's invoice opens on the A4 print screen
        String link = server + "/#/pos/invoicePrice?vatId=" + paid.saleOrderId;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Activity a4 = StartApp.show(SaleScreen.waitForStart(invoices, 5000));
        assertEquals(com.brivofen.pos.ui.activity.print.PrintA4Activity.class, a4.getClass());
        assertEquals(link + "&ex=false&tax=true", shadowOf((android.webkit.WebView) a4.findViewById(R.id.webView)).getLastLoadedUrl());

        // the admin's filter on the list: the invoices not exempt (the tax filter as it starts, with tax)
        list.findViewById(R.id.tv).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) filter.findViewById(R.id.spinner_ex)).setSelection(0);
        filter.findViewById(R.id.btn).performClick();
        Activity filtered = StartApp.show(SaleScreen.waitForStart(list, 5000));
        assertEquals(server + "//#/pos/invoiceList?token=" + token() + "&slovakiaTax=1&slovakiaEx=0",
                shadowOf((android.webkit.WebView) filtered.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Not exempt Tax", ((TextView) filtered.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theEKasaInvoiceOfAnUploadedOrderIsRegisteredAndRecordedWithItsAnswer() throws Exception {
        String code = "88812345678900001";
        ekasa.EKasaService ekasa = new ekasa.EKasaService(code, "admin@device.example:secret");
        int port = ekasa.start(0);
        try {
            SaleScreen app = SaleScreen.open("Retail");
            SaleScreen.runStartedServices();
            SaleScreen.syncProducts();
            Activity sale = paidSale(app);
            upload(sale);
            Order paid = OrderDBHelper.getInstance().getOrders(true).get(0);
            // a Slovak wholesale shop with a VAT rate, its eKasa pointed at the stand-in
            SaleScreen.setting(app.backend, "Sales", "SaleType", "Wholesale");
            SaleScreen.setting(app.backend, "Vat", "VatRate", "20");
            SaleScreen.download();
            com.brivofen.pos.support.PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true)
                    .put("APP_FiscalType", com.priratix.fiscal.FiscalType.FISCAL_SK.getCode() + ":eKasa").commit();
            com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                    .put(com.priratix.fiscal.FiscalType.FISCAL_SK.getName(), "127.0.0.1:" + port)
                    .put("EKASA_ACCOUNT", "admin@device.example:secret").put("EKASA_CASHREGISTERCODE", code).commit();

            // the server's order list, the order picked: its eKasa invoice, the dialog's button
            Activity list = serverOrderList(sale, paid);
            list.findViewById(R.id.btn_fiscal).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            Intent shown = SaleScreen.waitForStart(list, 10000);

            // registered with the eKasa, recorded on the server with the eKasa's answer, its number committed
            assertTrue(ekasa.paper().toString(), ekasa.paper().contains("DOCUMENT UF " + code));
            com.google.gson.JsonObject invoice = app.backend.find("invoices", "saleOrderId", String.valueOf(paid.saleOrderId));
            assertTrue(String.valueOf(invoice), invoice.get("slovakiaVat").isJsonObject());
            assertTrue(app.backend.log.toString(), app.backend.log.contains("POST /be/api/vat/no/commits"));
            // and the invoice's print page opened
            assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), shown);
            assertEquals(com.brivofen.pos.ui.activity.print.PrintA4Activity.class.getName(), shown.getComponent().getClassName());
        } finally {
            ekasa.stop();
        }
    }

    /** The order history's server list, opened from the sale screen's menu, with the order picked. */
    private static Activity serverOrderList(Activity sale, Order paid) throws Exception {
        OrderActivity orders = (OrderActivity) fromMenu(sale, R.id.btn_orders);
        orders.findViewById(R.id.btn_transport).performClick();
        Activity list = StartApp.show(SaleScreen.waitForStart(orders, 5000));
        idle(2000);
        Till.row(list.findViewById(R.id.frame), paid.soId).performClick();
        idle(500);
        return list;
    }
}
