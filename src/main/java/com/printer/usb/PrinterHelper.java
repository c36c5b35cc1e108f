/*
 * Drives a USB printer through the Android USB host API. findDevice matches vendor and product id,
 * and requestPermission asks the user; the receiver then sends handler message 0 on a grant.
 * connect opens the device and claims the first interface that has a bulk OUT endpoint, and write
 * sends data to that endpoint in chunks. connect, write and close share the connection, interface,
 * endpoint and connected fields, and close also unregisters the receiver.
 */
package com.printer.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

/**
 * A USB receipt printer: finds it by vendor and product id, asks for permission (the handler gets
 * message 0 once it is granted), and writes to its bulk OUT endpoint.
 */
public class PrinterHelper {
    /**
     * Used both by the permission PendingIntent and by the receiver's filter, so the grant
     * broadcast reaches this receiver.
     */
    public static final String ACTION_USB_PERMISSION = "com.printer.usb.USB_PERMISSION";

    private final Context context;
    private final Handler handler;
    private final UsbManager manager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;
    private UsbDevice connected;
    private final IntentFilter filter;
    private final BroadcastReceiver receiver;
    /**
     * Stops the receiver from being registered twice. close clears it, and requestPermission
     * registers the receiver again.
     */
    private boolean registered;

    public PrinterHelper(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.filter = new IntentFilter(ACTION_USB_PERMISSION);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A denied request sends nothing, and with a null handler a grant is ignored as
                // well.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && PrinterHelper.this.handler != null) {
                    PrinterHelper.this.handler.sendEmptyMessage(0);
                }
            }
        };
        register();
    }

    private void register() {
        if (registered) {
            return;
        }
        // From TIRAMISU on, a receiver must say whether it is exported. The broadcast is addressed
        // to this package only, so it is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public UsbDevice findDevice(int vendorId, int productId) {
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return device;
            }
        }
        return null;
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && manager.hasPermission(device);
    }

    public void requestPermission(UsbDevice device) {
        register();
        // Setting the package keeps the broadcast inside this app. FLAG_MUTABLE lets the system
        // add the grant extra to the intent.
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }

    /** Opens the device and claims its interface with a bulk OUT endpoint. */
    public void connect(UsbDevice device) {
        // Returns at once for the device that is already connected, so write can call connect
        // before every transfer.
        if (device == null || device.equals(connected)) {
            return;
        }
        // Releases any earlier connection first, which also unregisters the receiver.
        close();
        // If no interface has a bulk OUT endpoint, nothing is set and write returns false.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint ep = candidate.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    UsbDeviceConnection opened = manager.openDevice(device);
                    if (opened == null) {
                        return;
                    }
                    // Claimed with force set, which detaches a kernel driver holding the
                    // interface.
                    opened.claimInterface(candidate, true);
                    connection = opened;
                    usbInterface = candidate;
                    endpoint = ep;
                    connected = device;
                    return;
                }
            }
        }
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        connection = null;
        usbInterface = null;
        endpoint = null;
        connected = null;
    }

    /** Writes the bytes to the device, connecting to it first when needed; false when it could not be opened or a transfer failed. */
    public boolean write(byte[] data, UsbDevice device) {
        connect(device);
        if (connection == null || data == null) {
            return false;
        }
        int offset = 0;
        while (offset < data.length) {
            // At most 16384 bytes go per transfer, with a 3 second timeout. For example, 40000
            // bytes are sent as 16384, 16384 and 7232.
            int length = Math.min(data.length - offset, 16384);
            byte[] chunk = new byte[length];
            System.arraycopy(data, offset, chunk, 0, length);
            // A negative result means the transfer failed. Chunks already sent are not taken back.
            if (connection.bulkTransfer(endpoint, chunk, length, 3000) < 0) {
                return false;
            }
            offset += length;
        }
        return true;
    }

    public void printText(String text, String charset, UsbDevice device) {
        try {
            write(text.getBytes(charset), device);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** Feeds and cuts the paper (GS V 66 n). */
    public void finishPrint(UsbDevice device) {
        write(new byte[]{29, 86, 66, 0}, device);
    }

    /** ESC p 0: the cash drawer pulse, as text. */
    public String openCashdrawCommand() {
        // Nothing is sent here; the caller must encode and write the returned text.
        return new String(new char[]{27, 'p', 0, 60, 255});
    }
}
