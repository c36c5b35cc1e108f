package com.brivofen.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial device opened by its path. The line settings are kept; the device file itself is read
 * and written as plain streams (the input is opened first, so a named pipe standing in for the
 * device opens when its other end does).
 */
public class SerialPort {
    private final File device;
    private final int baudrate;
    private final int dataBits;
    private final int stopBits;
    private final char parity;
    private FileInputStream input;
    private FileOutputStream output;

    public SerialPort(File device, int baudrate, int dataBits, int stopBits, char parity) throws IOException {
        if (!device.exists()) {
            throw new IOException("no such device: " + device);
        }
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no access to " + device);
        }
        this.device = device;
        this.baudrate = baudrate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.input = new FileInputStream(device);
        this.output = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public String getPath() {
        return device.getAbsolutePath();
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void close() {
        try {
            if (input != null) input.close();
            if (output != null) output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        input = null;
        output = null;
    }
}
