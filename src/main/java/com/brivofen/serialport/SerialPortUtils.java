package com.brivofen.serialport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One serial port for the device test screen, on a {@link SerialPortManager}: opened with a path
 * and baud rate (with null or 0, the first usable port and 9600 baud, 8N1) and sent text; each chunk
 * read goes to the listener with its size.
 */
public class SerialPortUtils {
    /** Gets the bytes read from the port and how many there are. */
    public interface OnDataReceiveListener {
        void onDataReceive(byte[] buffer, int size);
    }

    private final SerialPortManager manager = new SerialPortManager();

    public void setOnDataReceiveListener(final OnDataReceiveListener listener) {
        manager.setOnDataReceiveListener((path, data) -> listener.onDataReceive(data, data.length));
    }

    /** Opens the port; false when there is none or it can't be opened. */
    public boolean openSerialPort(String path, int baudrate) {
        if (path == null) {
            String[] usable = new SerialPortFinder().getUseDevicesPath();
            if (usable.length == 0) {
                return false;
            }
            path = usable[0];
        }
        try {
            manager.open(path, String.valueOf(baudrate > 0 ? baudrate : 9600), 8, 1, 'N');
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** Sends the text as bytes; false when no port is open. */
    public boolean sendSerialPort(String text) {
        return manager.sendCommand(text.getBytes(StandardCharsets.UTF_8));
    }

    public void closeSerialPort() {
        manager.close();
    }
}
