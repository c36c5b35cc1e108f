package com.priratix.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.brivofen.pos.ui.fragment.Till;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;
import com.brivofen.pos.ui.dialog.CustomerVatDialog;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.Usb.UsbPort;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ekasa.EKasaService;
import zfplabserver.ZfpLabServer;

/**
 * The fiscal documents of a sale on the retail till, from the app's start: the launcher logs in
 * against the backend stand-in and the shop's sale type opens the till, with the fiscal type the
 * fiscal settings store; a scanned item is paid in cash and the payment dialog's fiscal button
 * sends it on. Chile and Peru: the order is uploaded, the backend (/be/api/tax/chl or /per) makes
 * its tax document, and the document's PDF is printed on the till's receipt printer, a listener on
 * loopback (rendered by the device's PDF engine, here ShadowPdfProcessor). Slovakia: the receipt
 * is registered with the eKasa service's stand-in on loopback, which prints it, and so is its
 * return, made from the order history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TillFiscalJobsTest {
    private static final String WATER = "4000000000017"; // D-001 Still water 0.5 l, 1.20
    private static final String JUICE = "4000000000024"; // D-002 Orange juice 1 l, 2.50

    private SaleScreen app;
    private LoopbackPrinter printer;

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.backend.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    @Test
    public void chileanTaxDocumentOfAPaidSaleIsPrinted() throws Exception {
        JsonObject doc = paidSaleTaxDocument("7:Fiscal_CL", "POST /be/api/tax/chl");
        assertEquals("chl", doc.get("country").getAsString());
        assertEquals("smallTicket", doc.get("type").getAsString());
    }

    @Test
    public void chileanTaxDocumentWhosePdfCannotBeFetchedClosesTheProgressAndSaysSo() throws Exception {
        BalanceDialogFragment pay = paidInCash("7:Fiscal_CL", () -> { });
        // the device does not trust the server's certificate: the PDF link's download fails
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        pay.getView().findViewById(R.id.btn_fiscal).performClick();
        waitFor("the download's progress", () -> progress() != null);
        waitFor("the download's failure", () -> !progress().isShowing());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.downloadFailed)));
    }

    /** The invoice download's progress dialog, once shown. */
    private static android.app.Dialog progress() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.progressBar) != null && d.findViewById(R.id.progress) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void peruvianTaxDocumentOfAPaidSaleIsPrinted() throws Exception {
        JsonObject doc = paidSaleTaxDocument("6:Fiscal_PR", "POST /be/api/tax/per");
        assertEquals("per", doc.get("country").getAsString());
        assertEquals(2, doc.get("tipo_de_comprobante").getAsInt());
    }

    @Test
    public void slovakReceiptOfAPaidSaleIsRegisteredWithTheEKasa() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        try {
            paidSlovakSale(ekasa, code, "TOTAL 1.20");
            // the sale document with its line (the product number: the item has no second title) and the change
            assertEquals(Arrays.asList("DOCUMENT PD " + code, "K D001 1.00 1.20 VAT 20.00", "TOTAL 1.20",
                    "Vratiť                          3,80 EUR"), ekasa.paper());
        } finally {
            ekasa.stop();
        }
    }

    @Test
    public void slovakReturnOfAPaidSaleIsRegisteredWithTheEKasa() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        try {
            // a sale of two lines: the water and a juice
            paidSlovakSale(ekasa, code, "TOTAL 3.70", JUICE).getView().findViewById(R.id.iv_close).performClick();
            // the shop's rule that a return names its sale, as the till's settings download brings it
            SaleScreen.setting(app.backend, "Sales", "EnableReturnNeedOldOrder", "true");
            SaleScreen.download();
            // the order history: the sale's row, its fiscal return, both its lines returned to the eKasa
            Activity orders = fromUserMenu((Activity) app.screen, R.id.btn_orders);
            String orderNo = com.brivofen.pos.dao.OrderDBHelper.getInstance().getOrders(true).get(0).orderNo;
            waitFor("the order's row", () -> Till.withText(orders.findViewById(R.id.frame_left), orderNo) != null);
            Till.withText(orders.findViewById(R.id.frame_left), orderNo).performClick();
            waitFor("the fiscal return button", () -> orders.findViewById(R.id.btn_fiscal_return).isShown());
            orders.findViewById(R.id.btn_fiscal_return).performClick();
            android.support.v4.app.FragmentManager screens = ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager();
            waitFor("the return dialog", () -> screens.findFragmentByTag("choseVip") != null);
            android.app.Dialog returns = ((android.support.v4.app.DialogFragment) screens.findFragmentByTag("choseVip")).getDialog();
            waitFor("the sale's lines", () -> Till.withText(returns.findViewById(R.id.frame), "Still water 0.5 l") != null
                    && Till.withText(returns.findViewById(R.id.frame), "Orange juice 1 l") != null);
            returns.findViewById(R.id.cbCheckAll).performClick();
            returns.findViewById(R.id.btn_return_fiscal).performClick();
            waitFor("the return on the till", orders::isFinishing);

            // the till settles the returned lines (each returned line has the same time in the cart)
            // and its fiscal button registers them: the copy printed
            // (each of the till's buttons ignores a press within 0.8 s of the one before)
            Thread.sleep(900);
            BalanceDialogFragment refund = settle((ScanSaleActivity) app.screen);
            Thread.sleep(900);
            refund.getView().findViewById(R.id.btn_fiscal).performClick();
            waitFor("the copy question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the registered return", () -> ekasa.paper().contains("TOTAL -3.70"));
            // its lines (V, in the order of the cart's rows) name the sale's receipt, which the eKasa
            // registered; the 3.70 given back
            List<String> document = ekasa.paper().subList(5, ekasa.paper().size());
            assertEquals(5, document.size());
            assertEquals(Arrays.asList("DOCUMENT PD " + code, "TOTAL -3.70", "Vratiť                          3,70 EUR"),
                    Arrays.asList(document.get(0), document.get(3), document.get(4)));
            assertEquals(new java.util.HashSet<>(Arrays.asList("V D001 1.00 -1.20 VAT 20.00", "V D002 1.00 -2.50 VAT 20.00")),
                    new java.util.HashSet<>(document.subList(1, 3)));
            // both returned lines left the cart with the saved return
            assertEquals(0, com.brivofen.pos.dao.DBHelper.getInstance().getPreSaleList(0, 99).data.size());
        } finally {
            ekasa.stop();
        }
    }

    /**
     * The eKasa settings of the fiscal settings page (kept with the shop's sale settings) pointed at
     * the stand-in; a sale paid in cash and sent on with the fiscal button, "print a copy of the
     * receipt?" answered yes: registered (its {@code total} printed), then printed by the eKasa's
     * printer. The payment dialog.
     */
    private BalanceDialogFragment paidSlovakSale(EKasaService ekasa, String code, String total, String... more) throws Exception {
        int port = ekasa.start(0);
        Runnable ekasaSettings = () -> PreferenceManager.getInstance().getSaleGlobalPrefs()
                .put(FiscalType.FISCAL_SK.getName(), "127.0.0.1:" + port).put("EKASA_ACCOUNT", "admin@device.example:secret")
                .put("EKASA_CASHREGISTERCODE", code).commit();
        BalanceDialogFragment pay = paidInCash("1:Fiscal_SK", ekasaSettings, more);
        pay.getView().findViewById(R.id.btn_fiscal).performClick();
        waitFor("the copy question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the registered receipt", () -> ekasa.paper().contains(total));
        return pay;
    }

    @Test
    public void dayCloseXAndZReportsOfABulgarianPrinterGoThroughTheFiscalServer() throws Exception {
        ZfpLabServer server = new ZfpLabServer("ZK123456", "50123456");
        String address = "http://127.0.0.1:" + server.start(0) + "/";
        try {
            // the fiscal printer screen's settings: the device server, the printer reached by it over TCP
            Runnable zfpSettings = () -> new PrefsStore(RuntimeEnvironment.getApplication(), "ZFP_SETTINGS")
                    .put("ZFTLAB_COUNTRY", "BG").put("ZFTLAB_SERVER_ADDRESS", address).put("ZFTLAB_CONN_TYPE", 1)
                    .put("ZFPLAB_IP_ADDRESS", "10.0.0.5").put("ZFTLAB_TCP_PORT", "8000").commit();
            paidInCash("4:Fiscal_BG", zfpSettings).getView().findViewById(R.id.btn_fiscal).performClick();
            waitFor("the fiscal receipt", () -> server.paper().contains("END OF FISCAL RECEIPT 1"));

            // the till's user menu: the day close, with the printer's X and Z buttons
            Activity dayClose = fromUserMenu((Activity) app.screen, R.id.btn_daily_knot);
            dayClose.findViewById(R.id.btn_report_x).performClick();
            waitFor("the X report", () -> server.paper().contains("X REPORT") && server.paper().get(server.paper().size() - 1).startsWith("TOTAL"));
            dayClose.findViewById(R.id.btn_report_z).performClick();
            waitFor("the Z report", () -> server.paper().contains("Z REPORT 1") && server.paper().get(server.paper().size() - 1).startsWith("TOTAL"));
            assertEquals(Arrays.asList("X REPORT", "VAT 0 1.20", "PAYMENT 0 1.20", "RECEIPTS 1", "TOTAL 1.20",
                    "Z REPORT 1", "VAT 0 1.20", "PAYMENT 0 1.20", "RECEIPTS 1", "TOTAL 1.20"),
                    server.paper().subList(server.paper().indexOf("X REPORT"), server.paper().size()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void receiptAndDayCloseFramesOfARomanianPrinterGoOverTheUsbPort() throws Exception {
        // the fiscal printer on USB (the till looks for it by /productId/vendorId when it starts)
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface cdc = new UsbInterface(0, 0, null, 2, 0, 0);
        cdc.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {cdc});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/005", 1155, 22336, 0, 0, 0, "ZFP", "Fiscal printer",
                "1.0", new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        // the fiscal printer screen's settings: Romania, the printer on USB (connection type 2)
        new PrefsStore(RuntimeEnvironment.getApplication(), "ZFP_SETTINGS").put("ZFTLAB_COUNTRY", "RO")
                .put("ZFTLAB_CONN_TYPE", 2).put("ZFTLAB_FP_USB_DEVICE", "/22336/1155").commit();

        paidInCash("3:Fiscal_RO", () -> { }).getView().findViewById(R.id.btn_fiscal).performClick();
        // the customer's VAT dialog: no customer, confirmed
        waitFor("the customer VAT dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomerVatDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Field connection = UsbPort.class.getDeclaredField("connection");
        connection.setAccessible(true);
        InputStream line = shadowOf((UsbDeviceConnection) connection.get(UsbPortHolder.usbPort)).getOutgoingDataStream();
        List<String> frames = new ArrayList<>();
        waitFor("the receipt's close", () -> frames(line, frames).size() >= 5);

        Activity dayClose = fromUserMenu((Activity) app.screen, R.id.btn_daily_knot);
        dayClose.findViewById(R.id.btn_report_x).performClick();
        dayClose.findViewById(R.id.btn_report_z).performClick();
        waitFor("the reports", () -> frames(line, frames).size() >= 7);
        // each frame: STX, length, sequence, command, data, checksum, LF
        assertEquals(Arrays.asList(
                "\u0002#j67?\n", // the status read when the till opened the port
                "\u0002/d01;0   ;0;0;268\n", // receipt opened: operator 1, password 0, postponed printing
                "\u0002OP1" + String.format("%-36s", "D-001") + ";A;1.2*121\n", // the item: VAT A, 1.20 x 1
                "\u0002*i50;0;5;149\n", // paid 5.00 in cash
                "\u0002#j67?\n", // closed
                "\u0002$v|X76\n", // the day close's X report
                "\u0002$v|Z74\n"), frames); // and its Z report
    }

    @Test
    public void romanianReceiptWithNoPrinterOnTheUsbPortIsNotTakenAsPrinted() throws Exception {
        // the fiscal printer screen's settings: Romania, the printer on USB, but none plugged in
        UsbPortHolder.usbPort = null;
        new PrefsStore(RuntimeEnvironment.getApplication(), "ZFP_SETTINGS").put("ZFTLAB_COUNTRY", "RO")
                .put("ZFTLAB_CONN_TYPE", 2).put("ZFTLAB_FP_USB_DEVICE", "/22336/1155").commit();

        paidInCash("3:Fiscal_RO", () -> { }).getView().findViewById(R.id.btn_fiscal).performClick();
        waitFor("the customer VAT dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomerVatDialog);
        android.app.Dialog vat = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        vat.findViewById(R.id.btn_confirm).performClick();
        android.app.Dialog upload = ShadowDialog.getLatestDialog();
        waitFor("the receipt's outcome", () -> !upload.isShowing());
        // the failure is told, and the customer VAT dialog stays for another try
        assertTrue(vat.isShowing());
        assertTrue(ShadowToast.shownToastCount() > toasts);
    }

    /** The frames (02 ... 0A) sent so far, added to {@code frames} as text. */
    private static List<String> frames(InputStream line, List<String> frames) {
        try {
            StringBuilder text = new StringBuilder(frames.isEmpty() ? "" : frames.remove(frames.size() - 1));
            while (line.available() > 0) {
                text.append((char) line.read());
            }
            for (String frame : text.toString().split("(?<=\n)")) {
                frames.add(frame);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return frames;
    }

    /** Opens the nav bar's user menu on the screen and clicks its item; the screen that item opens. */
    private static Activity fromUserMenu(Activity screen, int item) throws Exception {
        screen.findViewById(R.id.rl_user_profile).performClick();
        idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        idle();
        Activity shown = StartApp.show(shadowOf(screen).getNextStartedActivity());
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return shown;
    }

    /**
     * Logs in with the fiscal type {@code fiscalType}, sells a bottle of water paid in cash and
     * presses the fiscal button; the backend's tax document, after its PDF reached the printer.
     */
    private JsonObject paidSaleTaxDocument(String fiscalType, String request) throws Exception {
        paidInCash(fiscalType, () -> { }).getView().findViewById(R.id.btn_fiscal).performClick();
        waitFor("the tax document", () -> app.backend.log.contains(request));
        // the PDF's A4 page as a raster image (GS v 0) as wide as the paper, with the text in ink
        byte[] raster = waitForRaster();
        assertNotNull("no raster printed; toast: " + ShadowToast.getTextOfLatestToast(), raster);
        int dots = 8 * (raster[4] + 256 * raster[5]);
        assertTrue("dots a line: " + dots, dots >= 384 && dots <= 576);
        assertEquals((dots * 842 / 595 + 7) / 8 * 8, (raster[6] & 0xff) + 256 * (raster[7] & 0xff));
        int ink = 0;
        for (int i = 8; i < raster.length; i++) {
            ink += Integer.bitCount(raster[i] & 0xff);
        }
        assertTrue("dots in ink: " + ink, ink > 500 && ink < raster.length * 8 / 10);
        JsonObject doc = app.backend.table("taxDocuments").get(0);
        JsonObject order = app.backend.table("saleOrders").get(0);
        assertEquals(order.get("id").getAsLong(), doc.get("orderId").getAsLong());
        return doc;
    }

    /**
     * Logs in with the fiscal type {@code fiscalType}, makes the shop's fiscal settings, scans a
     * bottle of water (and the items {@code more}) and opens the payment with 5.00 in cash; the
     * payment dialog, ready for its fiscal button.
     */
    private BalanceDialogFragment paidInCash(String fiscalType, Runnable fiscalSettings, String... more) throws Exception {
        PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true).put("APP_FiscalType", fiscalType).commit();
        app = SaleScreen.open(SaleType.NEW_RETAIL.getLabel());
        assertNotNull("no screen after login: " + app.backend.log, app.screen);
        fiscalSettings.run();
        // the device trusts the backend's certificate, as it trusts a real server's (the PDF link
        // is fetched with a plain OkHttpClient); the stand-in's is a self-signed one it keeps here
        System.setProperty("javax.net.ssl.trustStore", new java.io.File(System.getProperty("java.io.tmpdir"),
                "shop-backend-tls/standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ScanSaleActivity sale = (ScanSaleActivity) app.screen;
        startPrinter();
        KFTApplication.getInstance().appPrefs().put("PosOnlineSale", true).commit();
        EditText search = sale.findViewById(R.id.auto_textView);
        search.setText(WATER);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the sale line", () -> sale.findViewById(R.id.ll_sale) != null);
        for (int i = 0; i < more.length; i++) {
            int lines = i + 2;
            search.setText(more[i]);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            waitFor("the sale's next line", () -> com.brivofen.pos.dao.DBHelper.getInstance().getPreSaleList(0, 99).data.size() == lines);
        }

        BalanceDialogFragment pay = settle(sale);
        ((EditText) pay.getView().findViewById(R.id.et_fin_pay)).setText("5");
        idle();
        // the settlement the fiscal button runs ignores a press within 0.8 s of the till's pay button
        Thread.sleep(900);
        return pay;
    }

    /** The till's pay button (past the time-zone tip, if it comes); the payment dialog it opens. */
    private static BalanceDialogFragment settle(ScanSaleActivity sale) throws Exception {
        sale.findViewById(R.id.rl_settlement).findViewById(R.id.btn_settlement).performClick();
        idle();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            tip.findViewById(R.id.dialog_button2).performClick(); // the time-zone tip: go on to the payment
        }
        waitFor("the payment dialog", () -> payment(sale) != null);
        return payment(sale);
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
    }

    /** The print job that carries a raster image, from the jobs the printer receives within 30 s. */
    private byte[] waitForRaster() throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            byte[] job = printer.jobs.poll();
            for (int i = 0; job != null && i + 8 < job.length; i++) {
                if (job[i] == 0x1D && job[i + 1] == 0x76 && job[i + 2] == 0x30) {
                    return java.util.Arrays.copyOfRange(job, i, job.length);
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void waitFor(String what, BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
        }
    }
}
