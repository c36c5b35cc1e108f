/*
 * Stand-in for the SerialSocket of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: one open USB serial port, read on a thread of its own, written to on request.
 */
package de.kai_morich.simple_usb_terminal;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;

public class SerialSocket implements Runnable {
    private static final int WRITE_WAIT_MILLIS = 2000;
    private static final int READ_WAIT_MILLIS = 200;

    private final UsbDeviceConnection connection;
    private final UsbSerialPort port;
    private SerialListener listener;
    private volatile boolean connected;

    public SerialSocket(Context context, UsbDeviceConnection connection, UsbSerialPort port) {
        this.connection = connection;
        this.port = port;
    }

    /** Starts reading the port (opened by the caller); what comes in goes to the listener. */
    void connect(SerialListener listener) {
        this.listener = listener;
        connected = true;
        Thread reader = new Thread(this, "serial socket");
        reader.setDaemon(true);
        reader.start();
    }

    void disconnect() {
        connected = false;
        try {
            port.close();
        } catch (IOException ignored) {
            // already closed
        }
        if (connection != null) {
            connection.close();
        }
    }

    void write(byte[] data) throws IOException {
        if (!connected) {
            throw new IOException("not connected");
        }
        port.write(data, WRITE_WAIT_MILLIS);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (connected) {
            try {
                int n = port.read(buffer, READ_WAIT_MILLIS);
                if (n > 0 && listener != null) {
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    listener.onSerialRead(data);
                }
            } catch (IOException e) {
                if (connected && listener != null) {
                    listener.onSerialIoError(e);
                }
                connected = false;
            }
        }
    }
}
