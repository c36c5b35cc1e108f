package com.brivofen.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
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

import com.brivofen.core.api.Api;
import com.brivofen.core.global.CoreApp;
import com.brivofen.scanner.BarcodeScanner;
import com.brivofen.update.listener.UpdateListener;
import com.brivofen.update.utils.DownloadService;
import com.brivofen.update.utils.UpdateOptions;
import com.brivofen.update.utils.UpdateUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import shopbackend.ShopBackend;

/**
 * Core's jobs: the app update from the backend stand-in, the keyboard-wedge scanner and the
 * USB-serial adapter. The app's launcher (LoginActivity) and Application (KFTApplication) don't
 * compile yet, so the app runs as its base CoreApp and each job starts from a plain screen of the
 * app's theme, as the launcher would call it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApp.class)
public class CoreJobsTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckFindsANewerVersionAndDownloadsItWithProgress() throws Exception {
        ShopBackend backend = new ShopBackend();
        int port = backend.start(0);
        try {
            byte[] apk = new byte[300_000];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31);
            }
            Response up = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/v1/file")
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", "pos.apk", RequestBody.create(MediaType.parse("application/octet-stream"), apk)).build())
                    .build()).execute();
            String fileUrl = "http://127.0.0.1:" + port + new com.google.gson.JsonParser().parse(up.body().string())
                    .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
            JsonObject release = new JsonObject();
            release.addProperty("verCode", 7);
            release.addProperty("versionCode", 7);
            release.addProperty("versionName", "1.7");
            release.addProperty("downloadUrl", fileUrl);
            release.addProperty("size", apk.length);
            release.addProperty("updateLog", "faster sales|new receipts");
            release.addProperty("forceUpdateStatus", "Not");
            backend.insert("appReleases", release);

            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Api.BASE_URL = "http://127.0.0.1:" + port;
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            UpdateUtils.applyConfig(new UpdateOptions().setCheckUrl("127.0.0.1:" + port));
            List<String> told = new ArrayList<>();
            UpdateUtils.init(screen).checkUpdate(true, new UpdateListener() {
                @Override
                public void hideProgress() {
                    told.add("checked");
                }

                @Override
                public void error(String msg) {
                    told.add(msg);
                }

                @Override
                public void exit() {
                    told.add("exit");
                }
            });
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("[checked]", told.toString());
            assertTrue(backend.log.toString(), backend.log.contains("GET /api/app/update"));
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());

            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
            waitFor(() -> !progress.isShowing());
            assertEquals(100, progress.getProgress());
            assertArrayEquals(apk, Files.readAllBytes(new File(download.getStringExtra("localPath")).toPath()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void keyboardWedgeScannerTurnsKeysIntoACode() {
        List<String> codes = new ArrayList<>();
        BarcodeScanner scanner = new BarcodeScanner(codes::add);
        // the scanner types "A40-17" and Enter: shift is held for the capital only
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        int[] keys = {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_MINUS,
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_ENTER};
        for (int i = 1; i < keys.length; i++) {
            scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            scanner.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A40-17]", codes.toString());
    }

    @Test
    public void usbSerialAdapterOpensReadsAndReconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbEndpoint in = new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface serial = new UsbInterface(0, 0, null, 0xFF, 0, 0);
        serial.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[] {serial});
        UsbDevice pl2303 = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x067B, 0x2303, 0, 0, 0, "Prolific", "USB-Serial",
                "3.0", new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(pl2303, false);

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

        ShadowUsbDeviceConnection line = shadowOf(connectionOf(drawer));
        assertEquals(4, drawer.write("OPEN".getBytes(), 4));
        byte[] sent = new byte[4];
        line.readOutgoingData(sent);
        assertEquals("OPEN", new String(sent));
        line.writeIncomingData(new byte[] {'O', 'K', '\r', '\n'});
        waitFor(() -> drawer.readQueue.size() == 4);
        assertEquals("[79, 75, 13, 10]", drawer.readQueue.toString());

        // unplugged: the adapter lets the device go; plugged in again, enumerate reconnects it
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pl2303));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isConnected());
        assertTrue(drawer.enumerate());
        assertTrue(drawer.isConnected());
        assertTrue(drawer.open(BaudRate.B115200));
        drawer.close();
        assertFalse(drawer.isConnected());
    }

    private static UsbDeviceConnection connectionOf(UsbSerialDevice device) throws Exception {
        Field f = UsbSerialDevice.class.getDeclaredField("connection");
        f.setAccessible(true);
        return (UsbDeviceConnection) f.get(device);
    }
}
