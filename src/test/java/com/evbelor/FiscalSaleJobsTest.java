package com.evbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.UsbActivity;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.activity.SysSettingsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import zfplabserver.ZfpLabServer;

/**
 * The fiscal receipts of a sale from the app's start: login (restaurant, fast food) against the
 * backend stand-in, a dish sold and paid in cash, then the pay dialog's fiscal button for the
 * country the fiscal settings name: Romanian, Bulgarian and Greek receipts through the fiscal
 * device server's stand-in on loopback (and, for Romania, the fiscal printer screen as the device
 * settings open it: status, X and Z reports, drawer, info; and its USB printer picked); the
 * Hungarian receipt line and the Polish frames over a serial port (a plain file that keeps what is
 * written to it).
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalSaleJobsTest {
    private static SaleScreen sale;

    private static void await(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(30)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static View find(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (or clickable view) that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Logs in (restaurant, fast food) with the fiscal type set as the settings page stores it (a bare
     * name, such as Fiscal_BG, is picked on that page after the login), sells a dish and pays it in
     * cash; the pay dialog's view, with its fiscal button.
     */
    private static View paidSale(String fiscalType) throws Exception {
        return paidSale(fiscalType, "Tea");
    }

    private static View paidSale(String fiscalType, String dish) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (fiscalType.contains(":")) {
            PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_EnableFiscal", true).put("APP_FiscalType", fiscalType).commit();
        }
        // restaurant mode, fast food: the shop's settings, which the login stores in the sale settings
        sale = SaleScreen.open("", "Pos/PosNewRestaurant/true", "Pos/PosRestaurantType/Fast");
        assertTrue(sale.screen instanceof MealActivity);
        if (fiscalType.endsWith("Fiscal_HU")) {
            // the Hungarian fiscal printer takes forints only: this shop sells in them
            PreferenceManager.getInstance().getSaleGlobalPrefs().put("SaleCurrencyCode", "HUF").commit();
        }
        if (!fiscalType.contains(":")) {
            pickFiscalType(sale.screen, fiscalType);
        }

        // a dish, as a product sync stores it, on the fast-food screen
        Category drinks = new Category();
        drinks.serverId = 1;
        drinks.name = "Drinks";
        ProductHelper.saveCategories(Collections.singletonList(drinks));
        Product tea = new Product();
        tea.pid = 101;
        tea.productNumber = "D101";
        tea.title1 = dish;
        tea.unitPrice = 1.5;
        tea.categoryId = 1;
        tea.categoryRootId = 1;
        tea.packingBox = tea.packingBigBag = tea.packingBag = 1;
        tea.salability = "Salable";
        tea.priceChangeability = "Changeable";
        ProductHelper.getInstance().replaceProducts(Collections.singletonList(tea));
        MealActivity meal = (MealActivity) StartApp.show(new Intent(app, MealActivity.class));
        await("the dish", () -> find(meal.getWindow().getDecorView(), dish) != null);
        row(meal.getWindow().getDecorView(), dish).performClick();
        await("the sale line", () -> find(meal.getWindow().getDecorView(), "Quantity: 1") != null);

        meal.findViewById(R.id.btn).performClick();
        await("the pay dialog", () -> meal.getSupportFragmentManager().findFragmentByTag("pay") != null);
        View pay = ((DialogFragment) meal.getSupportFragmentManager().findFragmentByTag("pay")).getDialog().getWindow().getDecorView();
        row(pay, meal.getString(R.string.pay_cash)).performClick();
        await("the cash amount", () -> find(pay, "1.5") != null);
        pay.findViewById(R.id.btn_pay).performClick();
        await("the payment", () -> meal.getString(R.string.settled).contentEquals(((TextView) pay.findViewById(R.id.btn_pay)).getText()));
        return pay;
    }

    /**
     * The fiscal settings page as the restaurant app opens it (the screen's back button: the menu, its
     * system settings, their devices button, the Fiscal settings row); its fiscal type picked.
     */
    private static void pickFiscalType(Activity meal, String name) throws Exception {
        meal.findViewById(R.id.iv_back).performClick();
        Activity menu = StartApp.show(shadowOf(meal).getNextStartedActivity());
        row(menu.findViewById(R.id.rv), menu.getString(R.string.sys_settings)).performClick();
        Activity hub = StartApp.show(shadowOf(menu).getNextStartedActivity());
        hub.findViewById(R.id.btn_scale).performClick();
        Activity devices = StartApp.show(shadowOf(hub).getNextStartedActivity());
        View page = devices.getWindow().getDecorView();
        await("the devices' menu", () -> find(page, devices.getString(R.string.settings_fiscal)) != null);
        row(page, devices.getString(R.string.settings_fiscal)).performClick();
        await("the fiscal type", () -> find(page, devices.getString(R.string.fiscal_type)) != null);
        android.widget.Spinner types = ((View) find(page, devices.getString(R.string.fiscal_type)).getParent()).findViewById(R.id.spinner);
        for (int i = 0; i < types.getCount(); i++) {
            if (name.equals(types.getItemAtPosition(i))) {
                types.setSelection(i);
            }
        }
        await("the type stored", () -> PreferenceManager.getInstance().getAppGlobalPrefs().getString("APP_FiscalType", "").endsWith(":" + name));
    }

    /**
     * The fiscal device server stand-in, the country's printer reached by it over TCP (as the
     * fiscal printer screen's device page stores it; the country, when null, as picking the fiscal
     * type on the fiscal settings page stores it), and a paid sale's fiscal receipt.
     */
    private static ZfpLabServer zfpReceipt(String country, String fiscalType) throws Exception {
        ZfpLabServer server = new ZfpLabServer("ZK123456", "50123456");
        String address = "http://127.0.0.1:" + server.start(0) + "/";
        PrefsStore zfp = new PrefsStore(RuntimeEnvironment.getApplication(), "ZFP_SETTINGS").put("ZFTLAB_SERVER_ADDRESS", address)
                .put("ZFTLAB_CONN_TYPE", 1).put("ZFPLAB_IP_ADDRESS", "10.0.0.5").put("ZFTLAB_TCP_PORT", "8000");
        if (country != null) {
            zfp.put("ZFTLAB_COUNTRY", country);
        }
        zfp.commit();
        Links.serverChecked = false;
        paidSale(fiscalType).findViewById(R.id.btn_fiscal).performClick();
        await("the fiscal receipt", () -> server.paper().contains("END OF FISCAL RECEIPT 1"));
        return server;
    }

    /**
     * The fiscal printer screen as the device settings open it (the Fiscal page's RO row), its
     * server address set on its Server page.
     */
    private static MainActivity fiscalScreenFromTheSettings(String address) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = StartApp.show(new Intent(app, SysSettingsActivity.class).putExtra("isMeal", false));
        await("the fiscal page", () -> find(settings.getWindow().getDecorView(), settings.getString(R.string.invoice_settings_ro)) != null);
        row(settings.getWindow().getDecorView(), settings.getString(R.string.invoice_settings_ro)).findViewById(R.id.iv2).performClick();
        MainActivity fiscal = (MainActivity) StartApp.show(shadowOf(settings).getNextStartedActivity());
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.serverBtn).performClick();
        Activity serverPage = StartApp.show(shadowOf(fiscal).getNextStartedActivity());
        ((EditText) serverPage.findViewById(com.evbelor.zfpdemo.R.id.tbServerAddress)).setText(address);
        serverPage.findViewById(com.evbelor.zfpdemo.R.id.btnSetServerAddress).performClick();
        return fiscal;
    }

    @Test
    public void romanianReceiptOfAPaidSaleThenReportsDrawerAndInfoOnTheFiscalScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZfpLabServer server = zfpReceipt("RO", "3:Fiscal_RO");
        String address = new PrefsStore(app, "ZFP_SETTINGS").getString("ZFTLAB_SERVER_ADDRESS", "");
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1", "D101 1.00 x 1.50 = 1.50 A", "PAYMENT 0 1.50", "TOTAL 1.50",
                "END OF FISCAL RECEIPT 1"), server.paper());

        MainActivity fiscal = fiscalScreenFromTheSettings(address);

        // status, then X and Z reports, then the drawer, then the printer's information
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.readStatusBtn).performClick();
        ShadowLooper.idleMainLooper();
        GridView flags = (GridView) fiscal.findViewById(com.evbelor.zfpdemo.R.id.statusGridView);
        assertEquals("Opened Fiscal Receipt", flags.getAdapter().getItem(0));
        ((TabLayout) fiscal.findViewById(com.evbelor.zfpdemo.R.id.simpleTabLayout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.btnPrintXreport).performClick();
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.btnPrintZreport).performClick();
        assertEquals(Arrays.asList("X REPORT", "VAT A 1.50", "PAYMENT 0 1.50", "RECEIPTS 1", "TOTAL 1.50",
                "Z REPORT 1", "VAT A 1.50", "PAYMENT 0 1.50", "RECEIPTS 1", "TOTAL 1.50"), server.paper().subList(5, server.paper().size()));
        ((TabLayout) fiscal.findViewById(com.evbelor.zfpdemo.R.id.simpleTabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.btnCashDrawerOpen).performClick();
        assertEquals(1, server.drawerOpenings());

        // the info tab: the serial number, then the printer's information (ESC/POS GS I written
        // raw, its answer read up to the line end)
        ((TabLayout) fiscal.findViewById(com.evbelor.zfpdemo.R.id.simpleTabLayout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        TextView shown = (TextView) fiscal.findViewById(com.evbelor.zfpdemo.R.id.tv_error);
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.btnReadSN).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ZK123456", shown.getText().toString());
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.btnReadGsInfo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ZFP Romania ZK123456\n", shown.getText().toString());
        server.stop();
    }

    @Test
    public void usbButtonOfTheFiscalScreenPicksThePrinterAndHoldsItsPort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface cdc = new UsbInterface(0, 0, null, 2, 0, 0);
        cdc.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {cdc});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/005", 1155, 22336, 0, 0, 0, "ZFP", "Fiscal printer",
                "1.0", new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        sale = SaleScreen.open("");
        MainActivity fiscal = fiscalScreenFromTheSettings("http://127.0.0.1:4444/");

        // the USB button, then the printer picked in the device list
        fiscal.findViewById(com.evbelor.zfpdemo.R.id.usbBtn).performClick();
        assertEquals(2, new PrefsStore(app, "ZFP_SETTINGS").getInt("ZFTLAB_CONN_TYPE"));
        UsbActivity picker = (UsbActivity) StartApp.show(shadowOf(fiscal).getNextStartedActivity());
        shadowOf((ListView) picker.findViewById(com.evbelor.zfpdemo.R.id.lv)).performItemClick(0);
        assertEquals("Connected", ((TextView) picker.findViewById(com.evbelor.zfpdemo.R.id.tv_connected)).getText().toString());
        assertEquals("/22336/1155", new PrefsStore(app, "ZFP_SETTINGS").getString("ZFTLAB_FP_USB_DEVICE", ""));
        // the port the receipts and the day close write their frames to (TillFiscalJobsTest)
        assertTrue(UsbPortHolder.usbPort.isOpen());
        UsbPortHolder.usbPort.closePort();
    }

    @Test
    public void bulgarianReceiptOfAPaidSaleWithTheTypePickedOnTheFiscalSettingsPage() throws Exception {
        ZfpLabServer server = zfpReceipt(null, "Fiscal_BG");
        assertEquals("4:Fiscal_BG", PreferenceManager.getInstance().getAppGlobalPrefs().getString("APP_FiscalType", ""));
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1 ZK000001-0001-0000001", "D101 1.00 x 1.50 = 1.50 0", "PAYMENT 0 1.50",
                "TOTAL 1.50", "END OF FISCAL RECEIPT 1"), server.paper());
        server.stop();
    }

    @Test
    public void greekReceiptOfAPaidSale() throws Exception {
        ZfpLabServer server = zfpReceipt("GR", "5:Fiscal_GR");
        assertEquals(Arrays.asList("FISCAL RECEIPT 1 operator 1", "D101 1.00 x 1.50 = 1.50 Dep1", "PAYMENT 0 1.50",
                "TOTAL 1.50", "END OF FISCAL RECEIPT 1"), server.paper());
        server.stop();
    }

    @Test
    public void hungarianReceiptOfAPaidSaleGoesOverTheSerialPort() throws Exception {
        com.priratix.fiscal.SerialFiscalPrinter.reset(); // a fresh process holds no connected printer
        java.io.File port = java.io.File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        // the serial port setting of the Hungarian printer, as the settings' serial port dialog stores it
        PreferenceManager.getInstance().getAppGlobalPrefs().put("FiscalType", "Fiscal_HU")
                .put("Fiscal_HU", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        View pay = paidSale("0:Fiscal_HU");
        pay.findViewById(R.id.btn_fiscal).performClick();
        await("the receipt line", () -> port.length() > 0 && new String(readAll(port)).endsWith("</c>\r\n"));
        String line = new String(readAll(port), "ISO8859-2");
        assertTrue(line, line.startsWith("QR0<c><dt>PRINTRECEIPT</dt><d>\n") && line.endsWith("\n</d><z>true</z></c>\r\n"));
        // the d element: the invoice XML, gzipped and in Base64
        String data = line.substring(line.indexOf("<d>\n") + 4, line.indexOf("\n</d>"));
        java.util.zip.GZIPInputStream unzip = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(android.util.Base64.decode(data, android.util.Base64.DEFAULT)));
        String invoice = new String(readAll(unzip), "UTF-8");
        assertTrue(invoice, invoice.startsWith("<taxableInvoice><items><item><id>0</id><itemType>NORMAL</itemType>")
                && invoice.contains("<unitPrice>1.5</unitPrice><quantity>1</quantity>")
                && invoice.contains("<payments><payment><currency>"));
    }

    @Test
    public void polishReceiptOfAPaidSaleGoesOverTheSerialPort() throws Exception {
        com.priratix.fiscal.SerialFiscalPrinter.reset(); // a fresh process holds no connected printer
        java.io.File port = java.io.File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        PreferenceManager.getInstance().getAppGlobalPrefs().put("FiscalType", "Fiscal_PL")
                .put("Fiscal_PL", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        View pay = paidSale("2:Fiscal_PL");
        pay.findViewById(R.id.btn_fiscal).performClick();
        ShadowLooper.idleMainLooper();
        // the NIP dialog: no buyer's tax number, confirmed
        android.app.Dialog nip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        nip.findViewById(R.id.btn_confirm).performClick();
        await("the receipt frames", () -> new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1).endsWith("\u001B\\"));
        String frames = new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1);
        // header, the item line (name, quantity, VAT letter, price, amount), the cash paid and the
        // total: ESC P ... checksum ESC \\ each
        assertEquals(3, frames.split("\u001BP", -1).length - 1);
        assertTrue(frames, frames.startsWith("\u001BP0;0$h88\u001B\\") && frames.contains("\u001BP1$lART.DOMOWE\r1\rA/1.5/1.5/")
                && (frames.contains("\u001BP1;0$e\r1.5/1.5/") || frames.contains("\u001BP1;0$eanna\r1.5/1.5/")));
        // (the payment frame names the cashier once the login's profile step has stored her account)
    }

    @Test
    public void polishLettersOfADishTitleArePrintedPlainWhenThePrinterHasNone() throws Exception {
        com.priratix.fiscal.SerialFiscalPrinter.reset();
        java.io.File port = java.io.File.createTempFile("ttyS", ".port");
        port.deleteOnExit();
        PreferenceManager.getInstance().getAppGlobalPrefs().put("FiscalType", "Fiscal_PL")
                .put("Fiscal_PL", port.getPath() + "_9600_N_8_1_ISO8859-2").commit();
        View pay = paidSale("2:Fiscal_PL", "Woda źródlana");
        // the dish's first title on the receipt, and the printer's Polish letters off
        PreferenceManager.getInstance().getAppGlobalPrefs().put("APP_FiscalPrintTitle1", true).put("APP_FiscalPrintTitle2", false).commit();
        PreferenceManager.getInstance().getSaleGlobalPrefs().put("BonoSupportSpecialCharacters", false).commit();
        pay.findViewById(R.id.btn_fiscal).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await("the receipt frames", () -> new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1).contains("$e"));
        String frames = new String(readAll(port), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(frames, frames.contains("\u001BP1$lWodazrodlana\r1\rA/1.5/1.5/"));
    }

    @Test
    public void aZeroRateLineAfterAnEightPercentOneIsTaxedUnderA() {
        // reduced VAT rates on: bread at 8 %, then water at 0 %
        com.priratix.meal.fiscal2.FiscalReceipt receipt = new com.priratix.meal.fiscal2.FiscalReceipt();
        receipt.order = new com.brivofen.pos.dao.order.Order();
        receipt.reducedVatRates = true;
        com.brivofen.pos.dao.order.OrderItem bread = new com.brivofen.pos.dao.order.OrderItem(), water = new com.brivofen.pos.dao.order.OrderItem();
        bread.number = water.number = 1;
        bread.price = bread.basePrice = water.price = water.basePrice = 2;
        bread.vatRate = 8;
        String esc = com.priratix.meal.fiscal2.NovitusReceiptBuilder.buildFiscalReceipt(receipt, Arrays.asList(bread, water)).getEsc();
        assertTrue(esc, esc.contains("<CR>B/2/2/") && esc.contains("<CR>A/2/2/"));
    }

    private static byte[] readAll(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
