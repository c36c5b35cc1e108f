package com.brivofen.serialport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one serial port, reads it on a thread and hands every read to the listener with the port's
 * path; commands are written to it as bytes or as hex text.
 */
public class SerialPortManager {
    /** The listener under the name that some callers give it. */
    public interface OnDataReceiveListener extends com.brivofen.serialport.OnDataReceiveListener {
    }

    private SerialPort serialPort;
    private String serialPath;
    private com.brivofen.serialport.OnDataReceiveListener listener;
    private Thread reader;

    /** Opens path at the baud rate given as text, with its data bits, stop bits and parity ('N', 'O', 'E'). */
    public SerialPort open(String path, String baudrate, int dataBits, int stopBits, char parity) throws IOException {
        close();
        serialPort = new SerialPort(new File(path), Integer.parseInt(baudrate), dataBits, stopBits, parity);
        serialPath = path;
        final InputStream in = serialPort.getInputStream();
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                try {
                    int size;
                    while (!Thread.currentThread().isInterrupted() && (size = in.read(buffer)) >= 0) {
                        if (size > 0 && listener != null) {
                            byte[] data = new byte[size];
                            System.arraycopy(buffer, 0, data, 0, size);
                            listener.onDataReceive(serialPath, data);
                        }
                    }
                } catch (IOException ignored) {
                    // the port was closed
                }
            }
        }, "serial " + path);
        reader.setDaemon(true);
        reader.start();
        return serialPort;
    }

    public void setOnDataReceiveListener(com.brivofen.serialport.OnDataReceiveListener listener) {
        this.listener = listener;
    }

    public SerialPort getSerialPort() {
        return serialPort;
    }

    public String getSerialPath() {
        return serialPath;
    }

    public boolean sendCommand(byte[] command) {
        if (serialPort == null || command == null) {
            return false;
        }
        try {
            serialPort.getOutputStream().write(command);
            serialPort.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The command as hex text, for example "1B70". */
    public boolean sendCommand(String hex) {
        return sendCommand(ByteUtil.HexToByteArr(hex.replace(" ", "")));
    }

    public void close() {
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
    }
}
