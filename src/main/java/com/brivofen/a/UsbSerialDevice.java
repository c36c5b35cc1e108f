package com.brivofen.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A PL2303 USB-serial adapter (the cash drawer's, the tax printer's): finds it among the USB
 * devices, asks for permission, opens it at a line speed, writes to it, and reads what it sends
 * into a queue on its own thread. Attach, detach and permission broadcasts are handled by
 * UsbAttachReceiver.
 */
public class UsbSerialDevice {

    private static final String TAG = "UsbSerialDevice";
    /** CDC SET_LINE_CODING, class request to the interface. */
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int TIMEOUT = 1000;

    static final Object queueLock = new Object();
    /** The device found last, kept for reconnecting. */
    static UsbDevice device;

    final String ACTION_USB_PERMISSION;
    final Context context;
    /** Supported chips as "VID:PID" in upper-case hex. */
    final List<String> deviceKeys = Arrays.asList("067B:2303", "067B:23A3", "067B:23B3", "067B:23C3", "067B:23D3", "067B:23E3");
    final int deviceCount = deviceKeys.size();
    final Queue<Integer> readQueue = new ArrayBlockingQueue<>(4096);
    String deviceName;

    private final UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointIn;
    private UsbEndpoint endpointOut;
    private UsbRequest readRequest;
    private UsbReadThread readThread;
    private UsbAttachReceiver attachReceiver;

    public UsbSerialDevice(UsbManager usbManager, Context context, String permissionAction) {
        this.usbManager = usbManager;
        this.context = context;
        this.ACTION_USB_PERMISSION = permissionAction;
        IntentFilter filter = new IntentFilter(permissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        attachReceiver = new UsbAttachReceiver(this);
        context.registerReceiver(attachReceiver, filter);
    }

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    public boolean isUsbHostSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public boolean isSupported() {
        return isUsbHostSupported();
    }

    public boolean isConnected() {
        return connection != null;
    }

    public boolean hasPermission() {
        return device != null && usbManager.hasPermission(device);
    }

    /** Whether the device found is one of the supported PL2303 chips. */
    public boolean isChipSupported() {
        return device != null && deviceKeys.contains(key(device));
    }

    private static String key(UsbDevice d) {
        return String.format("%04X:%04X", d.getVendorId(), d.getProductId());
    }

    /**
     * Looks for a supported adapter among the attached devices: with permission it is connected
     * (UsbReconnectTask), without it permission is asked (the answer comes to UsbAttachReceiver).
     * False when there is none.
     */
    public boolean enumerate() {
        for (UsbDevice d : usbManager.getDeviceList().values()) {
            if (!deviceKeys.contains(key(d))) {
                continue;
            }
            device = d;
            if (usbManager.hasPermission(d)) {
                new UsbReconnectTask(this).run();
            } else {
                Intent answer = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                usbManager.requestPermission(d, PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE));
            }
            return true;
        }
        return false;
    }

    /** The device was granted: connect and start reading. */
    static void openDevice(UsbSerialDevice manager, UsbDevice d) {
        device = d;
        connectDevice(manager, d);
        startReading(manager);
    }

    /** Opens the device and takes its first interface with its bulk endpoints. */
    static void connectDevice(UsbSerialDevice manager, UsbDevice d) {
        if (d == null || d.getInterfaceCount() == 0) {
            return;
        }
        UsbDeviceConnection conn = manager.usbManager.openDevice(d);
        if (conn == null) {
            log("openDevice failed");
            return;
        }
        UsbInterface intf = d.getInterface(0);
        conn.claimInterface(intf, true);
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint e = intf.getEndpoint(i);
            if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (e.getDirection() == UsbConstants.USB_DIR_IN) {
                    manager.endpointIn = e;
                } else {
                    manager.endpointOut = e;
                }
            }
        }
        manager.usbInterface = intf;
        manager.connection = conn;
        manager.deviceName = d.getDeviceName();
        log("connected " + manager.deviceName);
    }

    static void startReading(UsbSerialDevice manager) {
        if (manager.connection == null || manager.endpointIn == null || manager.readThread != null) {
            return;
        }
        manager.readRequest = new UsbRequest();
        manager.readRequest.initialize(manager.connection, manager.endpointIn);
        manager.readThread = new UsbReadThread(manager);
        manager.readThread.setDaemon(true);
        manager.readThread.start();
    }

    /** One transfer from the device into {@code buffer}: the number of bytes, 0 for none. */
    static int readBytes(UsbSerialDevice manager, byte[] buffer) {
        UsbDeviceConnection conn = manager.connection;
        UsbRequest request = manager.readRequest;
        if (conn == null || request == null) {
            return 0;
        }
        ByteBuffer bb = ByteBuffer.wrap(buffer, 0, Math.min(buffer.length, manager.endpointIn.getMaxPacketSize()));
        if (!request.queue(bb) || conn.requestWait() == null) {
            return 0;
        }
        return bb.position();
    }

    /** Sets the line to {@code baudRate}, 8 data bits, 1 stop bit, no parity. */
    public boolean open(BaudRate baudRate) {
        if (connection == null || !hasPermission()) {
            return false;
        }
        int b = baudRate.value;
        byte[] coding = {(byte) b, (byte) (b >> 8), (byte) (b >> 16), (byte) (b >> 24), 0, 0, 8};
        int ifc = usbInterface.getId();
        if (connection.controlTransfer(0x21, SET_LINE_CODING, 0, ifc, coding, coding.length, TIMEOUT) < 0
                || connection.controlTransfer(0x21, SET_CONTROL_LINE_STATE, 3, ifc, null, 0, TIMEOUT) < 0) {
            return false;
        }
        startReading(this);
        return true;
    }

    /** Sends {@code length} bytes: the count sent, or below 0 when it fails. */
    public int write(byte[] data, int length) {
        if (connection == null || endpointOut == null) {
            return -1;
        }
        return connection.bulkTransfer(endpointOut, data, length, TIMEOUT);
    }

    /** Stops reading and lets the device go (it may be reconnected by enumerate). */
    void disconnect() {
        UsbReadThread thread = readThread;
        readThread = null;
        if (thread != null) {
            // the interrupt and the closed connection end a read that waits for data
            thread.interrupt();
        }
        UsbDeviceConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.releaseInterface(usbInterface);
            conn.close();
        }
        if (thread != null) {
            thread.stopReader();
        }
        if (readRequest != null) {
            readRequest.close();
            readRequest = null;
        }
    }

    public void close() {
        disconnect();
        if (attachReceiver != null) {
            context.unregisterReceiver(attachReceiver);
            attachReceiver = null;
        }
    }
}
