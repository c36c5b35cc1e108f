/*
 * Robolectric tests that drive the till's device screens the way a cashier reaches them: open the
 * retail sale screen, go through the user menu to the settings hub, then into the scale or USB
 * test screens, or send USB attach and detach broadcasts to the app's receiver. Real threads and
 * I/O run beside the main looper, so the static helpers pump it in polling loops, and await fails
 * the test at a deadline. Each test stores its sale screen in app so the teardown can stop its
 * backend whatever the outcome.
 */
package com.brivofen.pos.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.StartApp;
import com.brivofen.pos.UsbOutput;
import com.brivofen.pos.demo.UsbActivity;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.SaleScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device screens and the USB receiver, from anna's login on the retail till: the scale and the
 * printer test screens are opened from the settings hub (the sale screen's user menu) as the
 * cashier opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensJobsTest {
    /**
     * Set first in each test; it stays null only if opening the sale screen threw, which stop
     * checks.
     */
    private SaleScreen app;

    @After
    public void stop() {
        // The shared loading dialog is dismissed so one left showing is not carried into the next
        // test.
        com.brivofen.core.widget.dialog.LoadingDialog.dismissInstance();
        if (app != null) {
            app.backend.stop();
        }
    }

    /**
     * Runs main-looper tasks every 20 ms for about millis of wall time so background threads'
     * posted work gets handled; unlike await it never fails.
     */
    static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Polls done with the looper idled between checks and fails once 10 seconds pass, e.g. "no the
     * test print".
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The settings hub, from the sale screen's user menu. */
    static Activity settingsHub(Activity sale) throws Exception {
        sale.findViewById(R.id.rl_user_profile).performClick();
        idle(100);
        // The user menu is a popup window, not an activity, so its settings button is reached
        // through the latest popup Robolectric recorded after the 100 ms idle.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_settings).performClick();
        return next(sale);
    }

    /** The screen {@code from} has started, shown. */
    static Activity next(Activity from) throws Exception {
        // Fails if no screen was started within 5000 ms; the started screen is shown and given 300
        // ms to settle before use.
        Intent next = SaleScreen.waitForStart(from, 5000);
        assertNotNull("no screen opened", next);
        Activity shown = StartApp.show(next);
        idle(300);
        return shown;
    }

    /**
     * Walks from the runtime class up through each superclass, so a private field declared in a
     * parent is found too; the nearest declaration wins when names repeat.
     */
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
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** A USB receipt printer (interface class 7, bulk OUT) on this bus address. */
    static UsbDevice usbPrinter(String address) {
        UsbInterface printerClass = new UsbInterface(0, 0, null, 7, 1, 2);
        // Endpoint address 0x01 has the direction bit clear, so it is OUT, with 64-byte bulk
        // packets.
        printerClass.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {printerClass});
        // Each call gives the same vendor and product ids, only the address differs, which lets
        // the receiver test treat two calls as one printer on two ports.
        return new UsbDevice.Builder(address, 0x0416, 0x5011, 0, 0, 0, "Receipt", "POS-80",
                "1.0", new UsbConfiguration[] {config}, "2", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void scaleScreenFromTheSettingsHubShowsTheWeightTheScaleSends() throws Exception {
        app = SaleScreen.open("Retail");
        // the scale's serial port is a named pipe; the scale stand-in streams its weight frame on it
        File port = new File(System.getProperty("java.io.tmpdir"), "ttyScale-" + System.nanoTime());
        // mkfifo must exit 0; opening the pipe to write blocks until the screen opens it to read.
        assertEquals(0, new ProcessBuilder("mkfifo", port.getPath()).start().waitFor());
        port.deleteOnExit();
        byte[] frame = "ST,GS,+  1.250kg\r\n".getBytes(StandardCharsets.US_ASCII);
        // Writes the frame every 100 ms until a write fails, which ends the thread once the reader
        // closes the pipe.
        Thread scale = new Thread(() -> {
            try (OutputStream out = new FileOutputStream(port)) {
                while (true) {
                    out.write(frame);
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (Exception closed) {
                // the screen closed the port
            }
        });
        // Daemon, so a feeder still blocked on the pipe cannot keep the JVM alive.
        scale.setDaemon(true);
        scale.start();
        // The port setting is the pipe path with the baud rate after the colon, here 9600.
        KFTApplication.getInstance().getGlobalPrefs().put("SerialPortElectronicScale", port.getPath() + ":9600")
                .put("SerialPortElectronicScale_N81", "N-8-1").put("SerialPortElectronicScale_HEX_CMD", "50").commit();
        // the system runs the USB-serial service the serial port screen binds to
        Intent serial = new Intent(RuntimeEnvironment.getApplication(), de.kai_morich.simple_usb_terminal.SerialService.class);
        // Without this the serial port screen's bind would find no service; a service built by
        // Robolectric hands its binder out for the intent.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(serial,
                serial.getComponent(), org.robolectric.Robolectric.buildService(de.kai_morich.simple_usb_terminal.SerialService.class, serial)
                        .create().get().onBind(serial));

        // the hub's scale button opens the device settings; four taps on its port version switch to
        // the serial port screen, which the scale button opens from then on
        Activity hub = settingsHub(app.screen);
        hub.findViewById(R.id.btn_scale).performClick();
        Activity devices = next(hub);
        for (int i = 0; i < 4; i++) {
            devices.findViewById(R.id.tv_serialPortVer).performClick();
        }
        // The second click on the same hub button now opens the serial port screen, which the
        // class check confirms.
        hub.findViewById(R.id.btn_scale).performClick();
        Activity scaleScreen = next(hub);
        assertEquals(com.brivofen.pos2.ui.activity.SerialPortActivity.class, scaleScreen.getClass());

        scaleScreen.findViewById(R.id.btnTestWeight).performClick();
        TextView shown = scaleScreen.findViewById(R.id.tv_datas);
        // The screen shows received bytes as hex, so the frame is compared as uppercase hex with
        // spaces removed; a match means the whole frame arrived.
        String weightHex = com.brivofen.serialport.ByteUtil.bytes2HexStr(frame).toUpperCase();
        await("weight on the screen", () -> shown.getText().toString().toUpperCase().replace(" ", "").contains(weightHex));
        // Closing the screen closes the port, so the feeder's next write fails and its loop ends.
        scaleScreen.finish();
        idle(100);
    }

    @Test
    public void usbTestScreenFromTheSettingsHubPrintsOnTheUsbPrinter() throws Exception {
        app = SaleScreen.open("Retail");
        UsbManager usb = (UsbManager) KFTApplication.getInstance().getSystemService(Context.USB_SERVICE);
        // Added with permission granted, so the demo screen can open it with no permission
        // request.
        shadowOf(usb).addOrUpdateUsbDevice(usbPrinter("/dev/bus/usb/001/009"), true);

        Activity hub = settingsHub(app.screen);
        hub.findViewById(R.id.btn_usb_demo).performClick();
        UsbActivity demo = (UsbActivity) next(hub);
        demo.findViewById(R.id.btnInit).performClick();
        demo.findViewById(R.id.btnEscPrintBarcode).performClick();

        // The connection is found by reflection as demo.printer.usb.connection; null until the
        // printer link exists.
        UsbOutput printed = new UsbOutput(() -> {
            Object link = field(field(demo, "printer"), "usb");
            return link == null ? null : field(link, "connection");
        });
        // Waits for one marker of the barcode test print, then checks the same captured output
        // holds a second.
        await("the test print", () -> new String(printed.bytes(), StandardCharsets.ISO_8859_1).contains("SSSS"));
        assertTrue(new String(printed.bytes(), StandardCharsets.ISO_8859_1).contains("201507161515"));
    }

    @Test
    public void usbReceiverFollowsTheReceiptPrinterToAnotherPort() throws Exception {
        app = SaleScreen.open("Retail");
        KFTApplication context = KFTApplication.getInstance();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // the receipt printer plugged in: the manifest's receiver takes it as the receipt printer
        UsbDevice first = usbPrinter("/dev/bus/usb/001/005");
        shadowOf(usb).addOrUpdateUsbDevice(first, true);
        // The attach broadcast is what the receiver acts on; the await sees it store the device
        // name under PRINT_KEY1_DEVICE_NAME.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, first));
        await("the printer taken", () -> first.getDeviceName().equals(context.getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "")));
        // unplugged and plugged into another port: the same printer (vendor/product) is followed there
        shadowOf(usb).removeUsbDevice(first);
        // Removed from the manager before the detach broadcast, as on a real unplug; the 300 ms
        // idle lets the detach be handled before the new port appears.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, first));
        idle(300);
        UsbDevice moved = usbPrinter("/dev/bus/usb/002/003");
        shadowOf(usb).addOrUpdateUsbDevice(moved, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, moved));
        await("the printer followed", () -> moved.getDeviceName().equals(context.getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "")));
        // The key is product then vendor in decimal: 0x5011 is 20497 and 0x0416 is 1046, giving
        // "/20497/1046", which is unchanged by the port move while the device name changed.
        assertEquals("/" + 0x5011 + "/" + 0x0416, context.getGlobalPrefs().getString("PRINT_KEY1", ""));
    }
}
