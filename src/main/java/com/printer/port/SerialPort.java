/*
 * Wraps a serial device as a PrinterPort. open builds the device handle from the stored settings,
 * writeBytes writes and flushes through its output stream, and close drops it. write and writeData
 * copy a Byte vector into an array first, and every write throws IOException while no handle is
 * open.
 */
package com.printer.port;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** A serial device as a PrinterPort: its path, baud rate, data bits, stop bits and parity ("N", "O", "E"). */
public class SerialPort implements PrinterPort {
    private final String portName;
    private final int baudRate;
    private final int dataBits;
    private final int stopBits;
    private final String parity;
    private com.brivofen.serialport.SerialPort port;

    public SerialPort(String portName, int baudRate, int dataBits, int stopBits, String parity) {
        this.portName = portName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    @Override
    public boolean open() {
        try {
            // A null or empty parity falls back to 'N'. Otherwise only the first character is
            // passed, so "E" and "Even" both give 'E'.
            port = new com.brivofen.serialport.SerialPort(new File(portName), baudRate, dataBits, stopBits,
                    parity == null || parity.isEmpty() ? 'N' : parity.charAt(0));
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean openPort() {
        return open();
    }

    public void writeBytes(byte[] data) throws IOException {
        if (port == null) {
            throw new IOException("port not open: " + portName);
        }
        port.getOutputStream().write(data);
        port.getOutputStream().flush();
    }

    @Override
    public void write(Vector<Byte> data) throws IOException {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        writeBytes(bytes);
    }

    @Override
    public void writeData(Vector<Byte> data) throws IOException {
        write(data);
    }

    @Override
    public InputStream getInputStream() {
        return port == null ? null : port.getInputStream();
    }

    @Override
    public void close() {
        if (port != null) {
            port.close();
            // Cleared so that a later write throws instead of using a closed device.
            port = null;
        }
    }
}
