/*
 * Runs each job end to end under Robolectric, driving a UI control or the job's entry point and
 * then polling the main looper until the expected effect appears. The update and crash tests start
 * a ShopBackend on the port that start(0) returns and read its request log and tables back
 * afterwards. The LAN test makes the app both the main till and its client over loopback TCP. Each
 * server or socket a test opens is stopped in a finally block.
 */
package com.brivofen.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.PatchDialogActivity;
import com.brivofen.sync.SyncMessage;
import com.brivofen.pos.StartApp;
import com.brivofen.scanner.BarcodeScanner;
import com.brivofen.update.utils.DownloadService;
import com.brivofen.update.view.ProgressView;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import shopbackend.ShopBackend;

/**
 * Core's jobs, each from the app's start (KFTApplication, then the launcher, as StartApp starts
 * them): the app update from the backend stand-in, the LAN main-till sync, the crash report, the
 * keyboard-wedge scanner and the USB-serial adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so it gives up
     * after about 5 seconds without failing; the caller's following assertions report any failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs work posted after the last check, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckFindsANewerVersionAndDownloadsItWithProgress() throws Exception {
        ShopBackend backend = new ShopBackend();
        int port = backend.start(0);
        try {
            // A 300,000-byte payload with a varying byte pattern, so a short or zero-filled
            // download fails the byte-for-byte comparison at the end.
            byte[] apk = new byte[300_000];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31);
            }
            // Whatever putFile returns is appended to /files/ to form the URL the newer release
            // points at.
            String fileUrl = "http://127.0.0.1:" + port + "/files/" + backend.putFile("pos.apk", apk);
            JsonObject current = new JsonObject(); // the release the app is (1.0, its version code 1)
            current.addProperty("versionCode", 1);
            current.addProperty("versionName", "1.0");
            current.addProperty("updateLog", "first release");
            current.addProperty("forceUpdateStatus", "Not");
            backend.insert("appReleases", current);
            // The newer release is built now but inserted only after the first check, so that
            // check finds version code 1 as the newest release.
            JsonObject release = new JsonObject();
            release.addProperty("versionCode", 7);
            release.addProperty("versionName", "1.7");
            release.addProperty("downloadUrl", fileUrl);
            release.addProperty("size", apk.length);
            // The pipe in updateLog shows in the dialog as a space, as asserted further down.
            release.addProperty("updateLog", "faster sales|new receipts");
            release.addProperty("forceUpdateStatus", "Not");

            Application app = RuntimeEnvironment.getApplication();
            // Storage permission and a mounted state are set before launch; the downloaded file is
            // later read back from the service intent's localPath.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The server address is stored in APP_GLOBAL before launch and also applied with
            // resetRoot after it, so requests reach the local backend.
            app.getSharedPreferences("APP_GLOBAL", Context.MODE_PRIVATE).edit().putString("login_server", "http://127.0.0.1:" + port).commit();
            Activity login = StartApp.launch();
            KFTApplication.getInstance().resetRoot("http://127.0.0.1:" + port);
            // a tap on the login screen's version line checks for an update (LoginActivity.checkVersion):
            // the server's newest release is this one, so the app says it is the latest
            login.findViewById(R.id.tv_version).performClick();
            waitFor(() -> app.getString(R.string.alreadyLatest).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(app.getString(R.string.alreadyLatest), ShadowToast.getTextOfLatestToast());
            // When the app is already up to date, no AlertDialog offer may be the latest dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // a newer release on the server: the next tap offers it
            backend.insert("appReleases", release);
            login.findViewById(R.id.tv_version).performClick();
            // Waits for both the logged update request and the offer dialog, so the assertions run
            // against the reply to this second tap.
            waitFor(() -> backend.log.contains("GET /api/app/update") && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            // the app's update dialog (UpdateOptions.setDialogType): notes, then the download's progress
            TextView notes = offer.findViewById(R.id.logViewId);
            assertEquals("faster sales new receipts", notes.getText().toString());
            offer.findViewById(R.id.updateButtonId).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the started service instead of running it, so the test takes the
            // intent and runs DownloadService itself.
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            ProgressView progress = offer.findViewById(R.id.progressViewId);
            assertTrue(progress.isShown());

            // handleIntent runs the service's work on the test thread; the offer dialog is then
            // expected to close with the progress view at 100.
            Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
            waitFor(() -> !offer.isShowing());
            assertEquals(100, progress.getProgress());
            // The file at localPath must match the served bytes exactly.
            assertArrayEquals(apk, Files.readAllBytes(new File(download.getStringExtra("localPath")).toPath()));
        } finally {
            // Stops the backend even when an assertion fails, freeing its port.
            backend.stop();
        }
    }

    @Test
    public void lanMainTillAnswersProductsAndSettingsToASecondTill() throws Exception {
        StartApp.launch();
        KFTApplication app = KFTApplication.getInstance();
        List<Product> catalogue = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Product p = new Product();
            // pids 901 to 903 with updateTime 1001 to 1003; the request below passes 1001, and
            // only the two later items are expected back.
            p.pid = 900 + i;
            p.productNumber = "LAN-" + i;
            p.title1 = "Lan item " + i;
            p.unitPrice = i * 1.5;
            p.updateTime = 1000 + i;
            catalogue.add(p);
        }
        // These three products become the catalogue the main till answers with.
        ProductHelper.getInstance().replaceProducts(catalogue);
        SettingHelper.saveSetting(new Settings("Sales", "LanTestSetting", "Lan test", "on", "string"));

        int port;
        // Binding port 0 gets a free port number; the probe is closed at once so startMainSale can
        // bind the same port.
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // this till is the main one; the same app then connects to it as a second till does
        app.startMainSale(String.valueOf(port));
        // CopyOnWriteArrayList lets the receive callback add messages while waitFor and reply
        // iterate the list.
        List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        app.openSocket("127.0.0.1", String.valueOf(port), new KFTApplication.OpenSocketCallback() {
            @Override
            public void receive(String cmd) {
                received.add(cmd);
            }

            @Override
            public void closeSocket(boolean connFlag) {
            }
        });
        // Commands are sent only once the client socket and its output stream exist and a first
        // message has arrived.
        waitFor(() -> app.getSocket() != null && app.getOut() != null && !received.isEmpty());
        try {
            SyncMessage ask = new SyncMessage();
            ask.action = "down_products";
            // With argument 1001 the reply must list LAN-2 and LAN-3 (updateTime 1002 and 1003)
            // and not LAN-1.
            ask.argument = "1001";
            app.sendTcpCmd(Json2Bean.toJsonFromBean(ask));
            waitFor(() -> reply(received, "down_products") != null);
            SyncMessage products = reply(received, "down_products");
            List<String> numbers = new ArrayList<>();
            for (Product p : products.products) {
                numbers.add(p.productNumber);
            }
            assertEquals("[LAN-2, LAN-3]", numbers.toString());
            // hasMore must be false, meaning no further page is expected.
            assertFalse(products.hasMore);

            // The same message object is reused with only the action changed, so down_settings
            // also carries argument 1001.
            ask.action = "down_settings";
            app.sendTcpCmd(Json2Bean.toJsonFromBean(ask));
            waitFor(() -> reply(received, "down_settings") != null);
            boolean found = false;
            for (Settings st : reply(received, "down_settings").settings) {
                // Passes if any returned setting has the saved code and value; other settings in
                // the reply are allowed.
                found |= "LanTestSetting".equals(st.code) && "on".equals(st.value);
            }
            assertTrue(found);
        } finally {
            // Closes the client socket before stopping the main till, even when an assertion
            // fails.
            app.stopSocket();
            app.stopMainSale();
        }
    }

    /** The till's answer to an action, from what the LAN connection received. */
    private static SyncMessage reply(List<String> received, String action) {
        // Returns the first received message whose text contains the exact "action":"name" pair,
        // so it relies on the JSON having no space after the colon; returns null until one
        // arrives, which waitFor polls for.
        for (String cmd : received) {
            if (cmd.contains("\"action\":\"" + action + "\"")) {
                // trim removes surrounding whitespace, such as a line terminator, before parsing.
                return Json2Bean.getT(cmd.trim(), SyncMessage.class);
            }
        }
        return null;
    }

    @Test
    public void anUncaughtExceptionOpensTheCrashDialogThatUploadsTheReport() throws Exception {
        ShopBackend backend = new ShopBackend();
        int port = backend.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("APP_GLOBAL", Context.MODE_PRIVATE).edit().putString("login_server", "http://127.0.0.1:" + port).commit();
            StartApp.launch();
            KFTApplication.getInstance().resetRoot("http://127.0.0.1:" + port);
            // Nothing catches this exception, so it goes to the thread's uncaught-exception
            // handling, which is expected to start PatchDialogActivity.
            Thread till = new Thread(() -> {
                throw new IllegalStateException("till drawer jammed");
            }, "till");
            till.start();
            // join returns only after the thread has ended, and the uncaught handler runs before
            // that, so the started activity is already recorded.
            till.join();
            Intent crash = shadowOf(app).getNextStartedActivity();
            assertEquals(PatchDialogActivity.class.getName(), crash.getComponent().getClassName());
            // The exception message travels in the extra_ultimate_message extra.
            assertTrue(crash.getStringExtra("extra_ultimate_message").contains("till drawer jammed"));
            // Showing the crash screen is what leads to the upload; the wait ends when crashLogs
            // has a row.
            StartApp.show(crash);
            waitFor(() -> !backend.table("crashLogs").isEmpty());
            JsonObject report = backend.table("crashLogs").get(0);
            // The report's JSON is the failure message, so a failed check prints the whole report.
            assertTrue(report.toString(), report.get("content").getAsString().contains("till drawer jammed"));
            assertTrue(report.get("name").getAsString().endsWith("_crash.auto"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void keyboardWedgeScannerTurnsKeysIntoACode() {
        StartApp.launch();
        List<String> codes = new ArrayList<>();
        // The scanner's callback appends each completed code to codes.
        BarcodeScanner scanner = new BarcodeScanner(codes::add);
        // the scanner types "A40-17" and Enter: shift is held for the capital only
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        // A pressed while shift is down gives the capital A; this key gets no up event here.
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        int[] keys = {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_MINUS,
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_ENTER};
        // Starts at index 1 because the first A was already sent above under shift.
        for (int i = 1; i < keys.length; i++) {
            scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
        }
        // Runs any callback the scanner posted to the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Enter ends the code and is not part of it; exactly one code is expected.
        assertEquals("[A40-17]", codes.toString());
    }

    @Test
    public void usbSerialAdapterOpensReadsAndReconnects() throws Exception {
        StartApp.launch();
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // Bulk IN endpoint 0x83 (bit 7 set means device to host) with 4-byte packets, and bulk OUT
        // endpoint 0x02 with 64-byte packets.
        UsbEndpoint in = new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // A single vendor-specific interface (class 0xFF) carries both endpoints.
        UsbInterface serial = new UsbInterface(0, 0, null, 0xFF, 0, 0);
        serial.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {serial});
        UsbDevice pl2303 = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x067B, 0x2303, 0, 0, 0, "Prolific", "USB-Serial",
                "3.0", new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // Added without permission, so enumerate can find the device while open must still fail.
        shadowOf(usb).addOrUpdateUsbDevice(pl2303, false);

        // The action string names the permission broadcast the adapter listens for; the same
        // string is broadcast below to answer it.
        UsbSerialDevice drawer = new UsbSerialDevice(usb, app, "com.brivofen.pos.USB_PERMISSION");
        assertTrue(drawer.enumerate());
        assertFalse(drawer.isConnected());
        assertFalse(drawer.open(BaudRate.B9600));

        // the user allows the app to use the device
        shadowOf(usb).addOrUpdateUsbDevice(pl2303, true);
        app.sendBroadcast(new Intent("com.brivofen.pos.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, pl2303)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isConnected());
        assertTrue(drawer.isChipSupported());
        assertTrue(drawer.open(BaudRate.B9600));

        // connectionOf reads the adapter's connection field by reflection, so the test can read
        // and feed the shadow line.
        ShadowUsbDeviceConnection line = shadowOf(connectionOf(drawer));
        // write must report all 4 bytes sent, and the line must have received exactly OPEN.
        assertEquals(4, drawer.write("OPEN".getBytes(), 4));
        byte[] sent = new byte[4];
        line.readOutgoingData(sent);
        assertEquals("OPEN", new String(sent));
        // The device answers OK followed by CR LF; readQueue shows these as the decimal byte
        // values 79, 75, 13 and 10.
        line.writeIncomingData(new byte[] {'O', 'K', '\r', '\n'});
        waitFor(() -> drawer.readQueue.size() == 4);
        assertEquals("[79, 75, 13, 10]", drawer.readQueue.toString());

        // unplugged: the adapter lets the device go; plugged in again, enumerate reconnects it
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pl2303));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isConnected());
        // enumerate finds the still-permitted device again and reconnects without another
        // permission broadcast.
        assertTrue(drawer.enumerate());
        assertTrue(drawer.isConnected());
        // Reopening at a different baud rate shows that the reconnected device accepts a fresh
        // open.
        assertTrue(drawer.open(BaudRate.B115200));
        drawer.close();
        assertFalse(drawer.isConnected());
        // closed, it leaves the device to the next screen's adapter that is granted it
        app.sendBroadcast(new Intent("com.brivofen.pos.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, pl2303)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isConnected());
    }

    private static UsbDeviceConnection connectionOf(UsbSerialDevice device) throws Exception {
        Field f = UsbSerialDevice.class.getDeclaredField("connection");
        // setAccessible allows reading the field even if it is private; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        f.setAccessible(true);
        return (UsbDeviceConnection) f.get(device);
    }
}
