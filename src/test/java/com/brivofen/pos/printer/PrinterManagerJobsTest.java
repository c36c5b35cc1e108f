package com.brivofen.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.LoopbackPrinter;
import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.UsbOutput;
import com.brivofen.pos.config.PrintOptions;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.ticket.TicketPrinter2;
import com.brivofen.pos.ui.activity.SaleScreen;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.brivofen.pos.ui.fragment.TicketPreviewFragment;
import com.torravo.command.EscCommand;
import com.torravo.util.ByteConverter;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The printer manager from the app's start: the login opens the sale screen, the settings'
 * printer button opens the printer manager, the cash printer's row finds the USB printer plugged
 * into the till (Robolectric's USB device) and saves it in place of the network printer set
 * before, and the print settings' test button prints the test ticket on it; a network printer on
 * loopback, typed in by its address, is pinged and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterManagerJobsTest {
    private SaleScreen app;

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.backend.stop();
        }
    }

    @Test
    public void usbPrinterFoundSavedAndTestTicketPrinted() throws Exception {
        app = SaleScreen.open("Retail");
        KFTApplication context = KFTApplication.getInstance();
        SharePreferenceUtils prefs = context.getGlobalPrefs();
        prefs.put("PRINT_KEY1", "127.0.0.1:9").put("PRINT_KEY1_DEVICE_NAME", "127.0.0.1:9")
                .put("PRINT_KEY1_IS_TYPE", PrintOptions.NETWORK - 1).commit();
        UsbDevice device = usbPrinter();
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);

        PrinterManagerActivity manager = openManager();
        ListView rows = manager.findViewById(R.id.lv_printer);
        // the print settings' charset: UTF-8, in which the ticket's Chinese names go out
        ((android.widget.Spinner) manager.findViewById(R.id.sp_charset)).setSelection(1);
        idle(300);
        assertEquals("UTF-8", context.getPrintCharset());

        // the cash printer's row: its button lists the printers found, the USB one is picked
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn).performClick();
        idle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView found = picker.findViewById(R.id.lv);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        idle(300);
        assertEquals("/" + device.getProductId() + "/" + device.getVendorId(), prefs.getString("PRINT_KEY1", ""));
        assertEquals(device.getDeviceName(), prefs.getString("PRINT_KEY1_DEVICE_NAME", ""));
        assertEquals(PrintOptions.USB - 1, prefs.getInt("PRINT_KEY1_IS_TYPE", -1));

        // the test ticket: the till asks for the device, the system grants it, the ticket goes out
        TicketPreviewFragment preview = null;
        for (long end = System.currentTimeMillis() + 10000; (preview == null || preview.getTicketItems() == null)
                && System.currentTimeMillis() < end; ) {
            idle(100);
            preview = (TicketPreviewFragment) field(field(manager, "fragment"), "ticketPreview");
        }
        assertNotNull("no ticket preview", preview);
        manager.findViewById(R.id.btnPrintTest).performClick();
        PendingIntent asked = null;
        for (long end = System.currentTimeMillis() + 10000; asked == null && System.currentTimeMillis() < end; ) {
            idle(100);
            asked = PendingIntent.getBroadcast(manager, 1, new Intent("com.brivofen.pos.Request.Permission.UsbDevice"),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        }
        assertNotNull("the test print asked for no USB permission", asked);
        // the ticket is written on the main thread as the connection opens: read it meanwhile
        UsbOutput received = new UsbOutput(() -> field(manager, "mmConnection"));
        asked.send(context, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle(500);
        assertNotNull("no USB connection opened", field(manager, "mmConnection"));

        // the bytes are TicketPrinter2's ESC/POS of the preview's sample order, fed, cut and the drawer opened
        EscCommand expected = new TicketPrinter2(manager, preview.getOrder(), preview.getTicketItems(), (byte) 0).toPrintJob();
        expected.printNewLine();
        expected.feedLines((byte) 4, true, true);
        byte[] ticket = new byte[0];
        for (long end = System.currentTimeMillis() + 10000; ticket.length < expected.getBuffer().size() && System.currentTimeMillis() < end; ) {
            idle(100);
            ticket = received.bytes();
        }
        assertEquals(text(ByteConverter.toByteArray(expected.getBuffer())), text(ticket));
        String printed = new String(ticket, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("\u4ea7\u54c11") && printed.contains("\u4ea7\u54c12"));

        // the same USB printer as the label printer: its row's remove button forgets it
        prefs.put("PRINT_KEY3", "/" + device.getProductId() + "/" + device.getVendorId()).commit();
        Object before = rows.getAdapter();
        manager.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        for (long end = System.currentTimeMillis() + 10000; rows.getAdapter() == before && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        View label = rows.getAdapter().getView(1, null, rows);
        assertEquals(manager.getString(R.string.label_printer), ((TextView) label.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, label.findViewById(R.id.iv_close).getVisibility());
        label.findViewById(R.id.iv_close).performClick();
        assertEquals("", prefs.getString("PRINT_KEY3", ""));
    }

    @Test
    public void networkPrinterTypedInIsPingedAndSaved() throws Exception {
        app = SaleScreen.open("Retail");
        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            PrinterManagerActivity manager = openManager();
            ListView rows = manager.findViewById(R.id.lv_printer);

            // the cash printer's row: its button's list adds a network printer by its address, once it answers a ping
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn).performClick();
            idle(300);
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.findViewById(R.id.tv_add_network_printer).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            String address = "127.0.0.1:" + printer.port();
            ((TextView) input.findViewById(R.id.et)).setText(address);
            input.findViewById(R.id.btn_confirm).performClick();
            for (long end = System.currentTimeMillis() + 15000; picker.isShowing() && System.currentTimeMillis() < end; ) {
                idle(100);
            }
            assertEquals(manager.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
            assertEquals(address, prefs.getString("PRINT_KEY1", ""));
            assertEquals(address, prefs.getString("PRINT_KEY1_DEVICE_NAME", ""));
            assertEquals(PrintOptions.NETWORK - 1, prefs.getInt("PRINT_KEY1_IS_TYPE", -1));
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals(address, ((TextView) row.findViewById(R.id.tv_device)).getText().toString());
            assertEquals(manager.getString(R.string.printer_connected), ((TextView) row.findViewById(R.id.tv_conn)).getText().toString());
        }
    }

    /** The printer manager as the till opens it: the settings' print mode button; its printer rows loaded. */
    private PrinterManagerActivity openManager() throws Exception {
        Activity settings = StartApp.open(app.screen, SettingActivity.class);
        settings.findViewById(R.id.btn_print_mode).performClick();
        PrinterManagerActivity manager = (PrinterManagerActivity) StartApp.show(shadowOf(settings).getNextStartedActivity());
        ListView rows = manager.findViewById(R.id.lv_printer);
        for (long end = System.currentTimeMillis() + 10000; rows.getAdapter() == null && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertNotNull("no printer rows", rows.getAdapter());
        return manager;
    }

    /** A USB receipt printer: interface class 7 with a bulk OUT endpoint. */
    private static UsbDevice usbPrinter() {
        UsbInterface printerClass = new UsbInterface(0, 0, null, 7, 1, 2);
        printerClass.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {printerClass});
        return new UsbDevice.Builder("/dev/bus/usb/001/007", 0x0416, 0x5011, 0, 0, 0, "Receipt", "POS-80",
                "1.0", new UsbConfiguration[] {config}, "3", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /** The bytes as text, the printed time aside. */
    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d(:\\d\\d)?", "TIME");
    }

    private static Object field(Object owner, String name) throws Exception {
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

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
