package com.brivofen.pos.receipt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.Dialog;
import android.app.PendingIntent;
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
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.UsbOutput;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.main.HotelSaleActivity;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;
import com.torravo.command.EscCommand;
import com.torravo.util.ByteConverter;

import bluetooth.BluetoothTransfer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Receipts and kitchen tickets from the app's start: the login (pos-screens' SaleScreen) opens the
 * shop's sale screen, a product is scanned and paid in cash, and the paid order's receipt goes out
 * through the receipt builders and ReceiptPrinter to the till's printers: listeners on loopback set
 * as network printers, Robolectric's USB device, or its Bluetooth socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest {
    private static final String WATER = "4000000000017"; // D-001 Still water 0.5 l, 1.20

    private SaleScreen app;
    private final java.util.List<LoopbackPrinter> printers = new java.util.ArrayList<>();

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.backend.stop();
        }
        for (LoopbackPrinter printer : printers) {
            printer.close();
        }
        BluetoothTransfer.disconnect(); // the link is the process's, not the test's
    }

    @Test
    public void paidSaleReceiptReachesTheNetworkPrinter() throws Exception {
        BlockingQueue<byte[]> cash = waterInTheCart();
        pay(app.screen, "5");

        byte[] receipt = next(cash);
        assertNotNull("nothing reached the receipt printer", receipt);
        assertReceiptOfLastOrder(receipt);
    }

    @Test
    public void paidSaleReceiptReachesThePrinterWithNoPrintCharsetPicked() throws Exception {
        app = SaleScreen.open("Retail");
        // the receipt printer set, the print settings' charset never picked
        LoopbackPrinter printer = new LoopbackPrinter("PRINT_KEY1");
        printers.add(printer);
        idle(1500);
        scan(app.screen, WATER);
        pay(app.screen, "5");

        byte[] receipt = next(printer.jobs);
        assertNotNull("nothing reached the receipt printer", receipt);
        String text = new String(receipt, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Still water 0.5 l") && text.contains("Total:1.2 Euro"));
    }

    @Test
    public void cashPaidInTheSecondCurrencyIsPrintedInThatCurrency() throws Exception {
        BlockingQueue<byte[]> cash = waterInTheCart();
        // the shop takes yuan too: 1 Euro = 7.8 Yuan; the 1.20 due is paid as 9.36 yuan
        KFTApplication.getInstance().appPrefs().put("SwitchRMBpay", true)
                .put("CNYPayJson", "{\"id\":2,\"name\":\"Yuan\",\"code\":\"CNY\",\"exchangeRate\":7.8,\"decimals\":2}").commit();
        BalanceDialogFragment payment = payment(app.screen, app.screen.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_settlement));
        android.widget.GridView modes = payment.getView().findViewById(R.id.gv);
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            com.brivofen.api.bean.PayModeBean mode = (com.brivofen.api.bean.PayModeBean) modes.getAdapter().getItem(i);
            if (mode.currencyItem != null && "CNY".equals(mode.currencyItem.code)) {
                modes.performItemClick(modes.getAdapter().getView(i, null, modes), i, i);
            }
        }
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(3000);
        Thread.sleep(900);
        payment.getView().findViewById(R.id.btn_print_ticket).performClick();

        byte[] receipt = next(cash);
        assertNotNull("nothing reached the receipt printer", receipt);
        String text = new String(receipt, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("CNY9.36 Yuan") && text.contains("1Euro=7.8Yuan"));
    }

    @Test
    public void bigNumberReceiptOfAnOrderIdWithoutADashReachesThePrinter() throws Exception {
        // the shop uploads each paid order before its receipt (PosUploadOrderUnderWIFI) and prints
        // the server's order id large (PosTicketBigNum); the server's ids have no "-"
        app = SaleScreen.open("Retail", "Pos/PosUploadOrderUnderWIFI/true", "PosTicket/PosTicketBigNum/true");
        SaleScreen.download(); // the shop's ticket settings, as the retail screen's download leaves them
        BlockingQueue<byte[]> cash = printer(1);
        idle(1500);
        scan(app.screen, WATER);
        pay(app.screen, "5");

        byte[] receipt = next(cash);
        assertNotNull("nothing reached the receipt printer", receipt);
        assertReceiptOfLastOrder(receipt);
        // the id on a line of its own, besides the "soId:" line
        String soId = paidOrder().soId;
        String text = new String(receipt, StandardCharsets.UTF_8);
        assertTrue(soId + " in " + text, java.util.regex.Pattern.compile("[^:]" + soId + "\n").matcher(text).find());
    }

    @Test
    public void paidRestaurantOrderSendsItsKitchenTicketToTheKitchenPrinter() throws Exception {
        // the restaurant screen reads the shop's categories and products when it opens: after the
        // login's screen the till downloads them and the screen is opened again, as from the login
        app = SaleScreen.open("RestaurantSale");
        SaleScreen.download();
        SaleScreen.syncProducts();
        Activity restaurant = StartApp.open(app.loginScreen, HotelSaleActivity.class);
        BlockingQueue<byte[]> cash = printer(1);
        BlockingQueue<byte[]> kitchen = printer(2);
        idle(1500);
        // the waiter taps the product in the first category's grid and settles
        assertTrue("the product is not in the grid", tap(restaurant.findViewById(R.id.vp_pager), "Still water 0.5 l"));
        idle(1000);
        pay(restaurant, restaurant.findViewById(R.id.btn_settlement), "5");

        assertNotNull("nothing reached the receipt printer", next(cash));
        byte[] ticket = next(kitchen);
        assertNotNull("nothing reached the kitchen printer", ticket);
        // the kitchen ticket (ReceiptBuilder6 through ReceiptPrinter) of the paid order's lines
        Order order = paidOrder();
        Object presenter = field(restaurant, "mPresenter");
        java.lang.reflect.Method kitchenData = com.brivofen.pos.ui.presenter.PosPresenter.class.getDeclaredMethod("getKitchenData", Order.class, PrintOptions.class);
        kitchenData.setAccessible(true);
        PrintOptions options = new PrintOptions();
        EscCommand expected = ReceiptPrinter.printReceipt((java.util.List) kitchenData.invoke(presenter, order, options), options);
        expected.printEmptyLine();
        expected.printEmptyLine();
        expected.feedPaper();
        assertEquals(text(ByteConverter.toByteArray(expected.getBuffer())), text(ticket));
        String text = new String(ticket, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Kitchen ticket") && text.contains("NO.\uff1a" + order.orderNo) && text.contains("Still water 0.5 l"));
    }

    /** Clicks the clickable view that holds a text with {@code text} in it; false when none shows it. */
    private static boolean tap(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The bytes as text, the printed time aside. */
    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "TIME");
    }

    @Test
    public void paidSaleReceiptGoesOutOverUsb() throws Exception {
        usbReceiptPrinterPluggedIn();
        scan(app.screen, WATER);
        pay(app.screen, "5");
        // the first print asks for the device: the system grants it, and the parked receipt goes out
        UsbOutput received = new UsbOutput(() -> field(app.screen, "primaryUsbConnection"));
        usbPermissionAsked().send(KFTApplication.getInstance(), 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        assertReceiptOfLastOrder(usbReceipt(received));
    }

    @Test
    public void usbReceiptGrantedWhileThePermissionDialogPausedTheScreenGoesOutOnResume() throws Exception {
        usbReceiptPrinterPluggedIn();
        scan(app.screen, WATER);
        pay(app.screen, "5");
        UsbOutput received = new UsbOutput(() -> field(app.screen, "primaryUsbConnection"));
        // the system's permission dialog pauses the sale screen, and the grant comes meanwhile
        PendingIntent asked = usbPermissionAsked();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.screen);
        asked.send(KFTApplication.getInstance(), 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle(300);
        // back on the screen, the device is asked for again and, held now, granted at once
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.screen);
        usbPermissionAsked().send(KFTApplication.getInstance(), 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        assertReceiptOfLastOrder(usbReceipt(received));
    }

    /** The sale screen, with a USB receipt printer plugged in and taken as the receipt printer. */
    private void usbReceiptPrinterPluggedIn() throws Exception {
        app = SaleScreen.open("Retail");
        // a USB receipt printer (interface class 7, bulk OUT) is plugged in: the app takes it as its
        // receipt printer (MyUsbReceiver → refreshDevice)
        KFTApplication context = KFTApplication.getInstance();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbInterface printerClass = new UsbInterface(0, 0, null, 7, 1, 2);
        printerClass.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {printerClass});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/005", 0x0416, 0x5011, 0, 0, 0, "Receipt", "POS-80",
                "1.0", new UsbConfiguration[] {config}, "2", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle(500);
        assertEquals(device.getDeviceName(), context.getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", ""));
        KFTApplication.getInstance().setPrintCharset("UTF-8");
        idle(1000);
    }

    /** The sale screen's pending USB permission request. */
    private PendingIntent usbPermissionAsked() throws Exception {
        PendingIntent asked = null;
        for (long end = System.currentTimeMillis() + 10000; asked == null && System.currentTimeMillis() < end; ) {
            idle(100);
            asked = PendingIntent.getBroadcast(app.screen, 1,
                    new Intent("com.brivofen.pos.Request.Permission.UsbDevice"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        }
        assertNotNull("the receipt asked for no USB permission", asked);
        return asked;
    }

    /** The receipt that reaches the USB printer. */
    private static byte[] usbReceipt(UsbOutput received) throws Exception {
        byte[] receipt = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle(100);
            byte[] got = received.bytes();
            // the chunks end with ESC @ after the last one
            if (got.length > 2 && got[got.length - 2] == 27 && got[got.length - 1] == 64) {
                receipt = Arrays.copyOf(got, got.length - 2);
                break;
            }
        }
        assertNotNull("nothing reached the USB printer", receipt);
        return receipt;
    }

    @Test
    public void paidSaleReceiptGoesOutOverBluetooth() throws Exception {
        app = SaleScreen.open("Retail");
        // the till's receipt printer is a paired Bluetooth printer, the phone's Bluetooth on
        shadowOf(KFTApplication.getInstance()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter.getDefaultAdapter().enable();
        KFTApplication.getInstance().getGlobalPrefs().put("PRINT_KEY1_IS_TYPE", com.brivofen.pos.config.PrintOptions.BLUETOOTH - 1)
                .put("PRINT_KEY1_DEVICE_NAME", "00:11:22:33:44:55").commit();
        KFTApplication.getInstance().setPrintCharset("UTF-8");
        idle(1500);
        scan(app.screen, WATER);
        // the first print opens the link to the printer (its bytes are not kept), the second prints
        BalanceDialogFragment payment = pay(app.screen, "5");
        for (long end = System.currentTimeMillis() + 10000; !BluetoothTransfer.isConnected() && System.currentTimeMillis() < end; ) {
            idle(50);
        }
        assertTrue("no Bluetooth link", BluetoothTransfer.isConnected());
        Thread.sleep(900); // the dialog ignores a second press within 0.8 s
        payment.getView().findViewById(R.id.btn_print_ticket).performClick();

        Field link = BluetoothTransfer.class.getDeclaredField("socket");
        link.setAccessible(true);
        InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(link.get(null))).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle(100);
            if (sink.available() > 0) {
                received.write(buf, 0, sink.read(buf));
            } else if (received.size() > 0) {
                break;
            }
        }
        byte[] got = received.toByteArray();
        // the UTF-8 switch goes before each receipt
        assertTrue("received " + got.length + " bytes", got.length > 3 && got[0] == 0x1C && got[1] == 0x43 && got[2] == (byte) 0xFF);
        assertReceiptOfLastOrder(Arrays.copyOfRange(got, 3, got.length));
    }

    /**
     * The bytes are the ESC/POS that the receipt builder (ReceiptBuilder2, the shop's default type)
     * and ReceiptPrinter make of the paid order with the shop's print settings (feed 2, cut, drawer),
     * the printed time aside.
     */
    private void assertReceiptOfLastOrder(byte[] receipt) throws Exception {
        Order order = paidOrder();
        PrintParameter parameter = (PrintParameter) field(field(app.screen, "mPresenter"), "mPrintParameter");
        EscCommand expected = ReceiptPrinter.printReceipt(new ReceiptBuilder2(parameter).buildReceipt(order), new PrintOptions());
        expected.printEmptyLine();
        expected.printEmptyLine();
        expected.feedLines((byte) 4, true, true);
        assertEquals(text(ByteConverter.toByteArray(expected.getBuffer())), text(receipt));
        String text = new String(receipt, StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Still water 0.5 l") && text.contains("Total:1.2 Euro"));
        // it ends fed (ESC d 4), cut (GS V 66 0) and with the drawer's pulse (ESC p 0, 120/240 ms)
        byte[] end = {27, 100, 4, 29, 86, 66, 0, 27, 112, 0, 60, 120};
        assertArrayEquals(end, Arrays.copyOfRange(receipt, receipt.length - end.length, receipt.length));
    }

    @Test
    public void theCashBoxButtonOpensTheDrawer() throws Exception {
        BlockingQueue<byte[]> cash = waterInTheCart();
        payment(app.screen, app.screen.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_settlement))
                .getView().findViewById(R.id.btn_open_cash_box).performClick();
        // the receipt printer gets the drawer's pulse alone
        assertArrayEquals(new byte[] {27, 112, 0, 60, 120}, next(cash));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pictureModeReceiptReachesThePrinterAsARasterImage() throws Exception {
        BlockingQueue<byte[]> cash = waterInTheCart();
        // the settings' print mode button, and in its print settings the picture mode ticked
        Activity settings = StartApp.open(app.screen, com.brivofen.pos.ui.activity.setting.SettingActivity.class);
        settings.findViewById(R.id.btn_print_mode).performClick();
        Activity printing = StartApp.show(shadowOf(settings).getNextStartedActivity());
        idle(1500);
        android.widget.CheckBox pictureMode = printing.findViewById(R.id.switch_print_picture_mode);
        pictureMode.performClick();
        assertTrue(pictureMode.isChecked());
        printing.finish();
        settings.finish();
        idle(500);
        pay(app.screen, "5");

        byte[] receipt = next(cash);
        assertNotNull("nothing reached the receipt printer", receipt);
        // GS v 0 with the print area's width in bytes, then the picture's rows, the cut and the drawer's pulse
        int at = Collections.indexOfSubList(ByteConverter.toVector(receipt), Arrays.asList((byte) 29, (byte) 118, (byte) 48, (byte) 0));
        assertTrue("no raster image in " + receipt.length + " bytes", at >= 0);
        int rowBytes = (receipt[at + 4] & 0xff) + 256 * (receipt[at + 5] & 0xff);
        int rows = (receipt[at + 6] & 0xff) + 256 * (receipt[at + 7] & 0xff);
        assertEquals((com.brivofen.pos.global.Conf.getConf().mPrintAreaWidth + 7) / 8, rowBytes);
        byte[] end = {29, 86, 66, 0, 27, 112, 0, 60, 120};
        assertEquals(at + 8 + rowBytes * rows + end.length, receipt.length);
        assertArrayEquals(end, Arrays.copyOfRange(receipt, receipt.length - end.length, receipt.length));
    }

    /** The retail sale screen after anna's login, the water scanned; what the receipt printer (slot 1) receives. */
    private BlockingQueue<byte[]> waterInTheCart() throws Exception {
        app = SaleScreen.open("Retail");
        BlockingQueue<byte[]> cash = printer(1);
        idle(1500);
        scan(app.screen, WATER);
        return cash;
    }

    /** The paid order as the till stores it (the receipt is printed while it is being saved); waits up to 10 s. */
    private static Order paidOrder() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            java.util.List<Order> paid = OrderDBHelper.getInstance().getOrders(true);
            if (!paid.isEmpty()) {
                return paid.get(0);
            }
            idle(50);
        }
        throw new AssertionError("no paid order stored");
    }

    /** A listener on loopback set as the till's printer {@code key} (1 receipt, 2 kitchen); what it receives. */
    private BlockingQueue<byte[]> printer(int key) throws Exception {
        LoopbackPrinter printer = new LoopbackPrinter("PRINT_KEY" + key);
        printers.add(printer);
        KFTApplication.getInstance().setPrintCharset("UTF-8");
        return printer.jobs;
    }

    /** The next job a printer receives, the main looper running meanwhile; null after 10 s. */
    static byte[] next(BlockingQueue<byte[]> jobs) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            byte[] job = jobs.poll(20, TimeUnit.MILLISECONDS);
            if (job != null) {
                return job;
            }
        }
        return null;
    }

    /** A field of the object or of its superclasses, as the app holds it. */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Types the code into the search field and presses Enter, as a keyboard-wedge scanner does. */
    static void scan(Activity sale, String code) throws Exception {
        EditText search = sale.findViewById(R.id.auto_textView);
        search.setText(code);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_ENTER));
        idle(2000);
    }

    /** The sale box's settle button (past the time-zone tip), cash typed into the payment dialog and its settle button. */
    static BalanceDialogFragment pay(Activity sale, String cash) throws Exception {
        return pay(sale, sale.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_settlement), cash);
    }

    static BalanceDialogFragment pay(Activity sale, android.view.View settle, String cash) throws Exception {
        BalanceDialogFragment payment = payment(sale, settle);
        ((TextView) payment.getView().findViewById(R.id.et_fin_pay)).setText(cash);
        idle(300);
        // the dialog's settle press is ignored within 0.8 s of the sale box's
        Thread.sleep(900);
        payment.getView().findViewById(R.id.btn_settlement).performClick();
        idle(3000);
        // the shop prints on request (PosTicketAutoPrintAfterPay off): the cashier presses print on
        // the paid order (the dialog ignores a second press within 0.8 s)
        Thread.sleep(900);
        payment.getView().findViewById(R.id.btn_print_ticket).performClick();
        return payment;
    }

    /** The settle button pressed, past the time-zone tip: the payment dialog that opens. */
    static BalanceDialogFragment payment(Activity sale, android.view.View settle) throws Exception {
        settle.performClick();
        idle(500);
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.dialog_button2) != null) {
            tip.findViewById(R.id.dialog_button2).performClick();
        }
        BalanceDialogFragment payment = null;
        for (long end = System.currentTimeMillis() + 10000; payment == null && System.currentTimeMillis() < end; ) {
            idle(100);
            for (Fragment f : ((FragmentActivity) sale).getSupportFragmentManager().getFragments()) {
                if (f instanceof BalanceDialogFragment && f.getView() != null) {
                    payment = (BalanceDialogFragment) f;
                }
            }
        }
        assertNotNull("no payment dialog; toast: " + ShadowToast.getTextOfLatestToast(), payment);
        return payment;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
