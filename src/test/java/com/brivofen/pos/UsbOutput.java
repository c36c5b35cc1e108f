package com.brivofen.pos;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * What the app writes to a USB printer (Robolectric's UsbDeviceConnection), read on a thread of its
 * own while it is written: the app writes on the main thread, and the connection's pipe holds 1 KB.
 */
public final class UsbOutput {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** Reads the connection that {@code connection} returns once the app has opened it (null before). */
    public UsbOutput(Callable<Object> connection) {
        Thread reader = new Thread(() -> {
            try {
                Object line = null;
                while (line == null) {
                    Thread.sleep(20);
                    line = connection.call();
                }
                InputStream in = shadowOf((UsbDeviceConnection) line).getOutgoingDataStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (Exception ended) {
                // the test ends
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The bytes received so far. */
    public byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }
}
