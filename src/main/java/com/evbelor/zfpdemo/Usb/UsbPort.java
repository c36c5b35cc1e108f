/*
 * openPort claims an interface with a bulk OUT endpoint, startReading then pumps bulk IN packets
 * through a pipe into a UsbReadThread, and writeDataImmediately sends decoded hex over bulk OUT.
 * The pump thread and the reader are created together and torn down together by stopRead, which
 * closePort calls before releasing the interface. openPort must succeed before reading or writing
 * does anything.
 */
package com.evbelor.zfpdemo.Usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.evbelor.HexUtils;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;

/**
 * The fiscal printer on a USB port: the first interface with a bulk OUT endpoint carries the
 * frames FiscalCommandBuilder builds (hex text, written as bytes); its bulk IN endpoint feeds a
 * UsbReadThread once reading starts. The app needs the user's permission for the device first.
 */
public class UsbPort {
    private static final String TAG = "UsbPort";
    /**
     * Bulk write timeout in milliseconds.
     */
    private static final int TIMEOUT = 2000;

    private final Context context;
    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;
    /**
     * Copies device packets into the pipe; stopRead interrupts it.
     */
    private Thread pump;
    private UsbReadThread reader;

    public UsbPort(Context context, UsbDevice device) {
        this.context = context;
        this.device = device;
    }

    public boolean openPort() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Returns false without opening the device when the user has not granted access.
        if (manager == null || device == null || !manager.hasPermission(device)) {
            return false;
        }
        // Stops at the first interface that has a bulk OUT endpoint; if an interface has several
        // bulk endpoints in one direction, the last of each wins.
        for (int i = 0; i < device.getInterfaceCount() && endpointOut == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint endpoint = candidate.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        out = endpoint;
                    } else {
                        in = endpoint;
                    }
                }
            }
            if (out != null) {
                usbInterface = candidate;
                endpointOut = out;
                // endpointIn stays null when the chosen interface has no bulk IN endpoint, and
                // startReading then does nothing.
                endpointIn = in;
            }
        }
        if (endpointOut == null) {
            return false;
        }
        connection = manager.openDevice(device);
        // A claim with force set to true detaches any kernel driver; a failed claim closes the
        // connection so isOpen reports false.
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            closePort();
            return false;
        }
        return true;
    }

    public boolean isOpen() {
        return connection != null;
    }

    /** Starts copying what the device sends into a UsbReadThread. */
    public void startReading() {
        // Repeated calls do nothing while a reader exists, so at most one pump runs per port.
        if (connection == null || endpointIn == null || reader != null) {
            return;
        }
        final PipedOutputStream sink = new PipedOutputStream();
        PipedInputStream source;
        try {
            // The pipe holds 4096 bytes, and the pump's write blocks when UsbReadThread falls that
            // far behind.
            source = new PipedInputStream(sink, 4096);
        } catch (IOException e) {
            return;
        }
        final UsbDeviceConnection conn = connection;
        final UsbEndpoint in = endpointIn;
        pump = new Thread(new Runnable() {
            public void run() {
                UsbRequest request = new UsbRequest();
                if (!request.initialize(conn, in)) {
                    return;
                }
                // At least 64 bytes, or the endpoint's max packet size if that is larger.
                ByteBuffer buffer = ByteBuffer.allocate(Math.max(in.getMaxPacketSize(), 64));
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        buffer.clear();
                        // One request is queued and waited on per loop; a failed queue or a null
                        // from requestWait ends the loop.
                        if (!request.queue(buffer, buffer.capacity()) || conn.requestWait() == null) {
                            break;
                        }
                        // The buffer's position after the wait gives the number of bytes received;
                        // zero-length packets are skipped.
                        if (buffer.position() > 0) {
                            sink.write(buffer.array(), 0, buffer.position());
                            sink.flush();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "read stopped: " + e.getMessage());
                } finally {
                    // The request is closed on every exit path, including errors writing to the
                    // pipe.
                    request.close();
                }
            }
        }, "usb-port-read");
        pump.setDaemon(true);
        pump.start();
        reader = new UsbReadThread(device.getDeviceName(), source);
        reader.start();
    }

    public void stopRead() {
        if (pump != null) {
            // The pump checks the interrupt flag before it queues each request.
            pump.interrupt();
            pump = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    public void closePort() {
        stopRead();
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
            connection = null;
        }
    }

    /**
     * Writes a frame given as hex text (e.g. the Z report, "0224767C5A37340A") at once.
     * Returns false when the port is closed or the device took fewer bytes.
     */
    public boolean writeDataImmediately(String hexCommand) {
        if (connection == null) {
            return false;
        }
        // Spaces are removed before decoding, so "02 24" and "0224" send the same bytes.
        byte[] bytes = HexUtils.hexToBytes(hexCommand.replace(" ", ""));
        // bulkTransfer returns a negative value on failure, which also yields false.
        return connection.bulkTransfer(endpointOut, bytes, bytes.length, TIMEOUT) == bytes.length;
    }
}
