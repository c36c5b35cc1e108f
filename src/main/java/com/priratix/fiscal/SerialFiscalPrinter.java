/*
 * Keeps one shared serial connection to a fiscal printer. connect only records settings on a fresh
 * instance, closing any previous port first. The port is not opened until openPrinter is called,
 * and isConnected reflects that call. send and startReading rely on the opened port, and reset
 * closes everything and clears the shared instance.
 */
package com.priratix.fiscal;

import com.brivofen.core.util.StringUtils;
import com.brivofen.serialport.SerialReadThread;
import com.printer.port.PrinterPort;
import com.printer.port.SerialPrinterPort;

import java.util.Vector;

/**
 * Serial fiscal printer singleton manager.
 */
public final class SerialFiscalPrinter {
    /**
     * Replaced on each connect and cleared by reset, so getInstance returns null before the first
     * connect and after a reset.
     */
    private static SerialFiscalPrinter instance = null;
    private PrinterPort printer;
    private boolean connected;
    private SerialReadThread reader;
    /**
     * Defaults used only if connect fails to parse a value before assigning it.
     */
    int baudRate = 9600;
    String charset;
    String portName;
    String parity = "N";
    int stopBits = 1;
    int dataBits = 8;

    public static SerialFiscalPrinter connect(String portName, String baudRateStr, String dataBitsStr,
            String stopBitsStr, String parityStr, String charset) {
        // Closes the previous port and reader so the same device is not left open twice.
        if (instance != null && instance.printer != null) {
            instance.printer.close();
            if (instance.reader != null) {
                instance.reader.close();
                instance.reader = null;
            }
            instance = null;
        }
        instance = new SerialFiscalPrinter();
        instance.portName = portName;
        // A non-numeric string throws NumberFormatException here. By then, instance already points
        // to the new, unopened object.
        instance.baudRate = Integer.parseInt(baudRateStr);
        instance.dataBits = Integer.parseInt(dataBitsStr);
        instance.stopBits = Integer.parseInt(stopBitsStr);
        instance.parity = parityStr;
        instance.charset = charset;
        return instance;
    }

    public static SerialFiscalPrinter getInstance() {
        return instance;
    }

    /**
     * Closes the port and reader, then drops the reference.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.printer != null) {
                instance.printer.close();
            }
            if (instance.reader != null) {
                instance.reader.close();
                instance.reader = null;
            }
        }
        instance = null;
    }

    public final String getCharset() {
        // An empty or null charset falls back to ISO8859-2.
        if (StringUtils.isEmpty(this.charset)) {
            return "ISO8859-2";
        }
        return this.charset;
    }

    public final void send(Vector<Byte> data) {
        // Writing before openPrinter has run is silently ignored. Write errors are only logged.
        if (this.printer == null) {
            return;
        }
        try {
            this.printer.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final PrinterPort openPrinter() {
        try {
            this.printer = new SerialPrinterPort(this.portName, this.baudRate, this.dataBits,
                    this.stopBits, this.parity);
            // connected stays false if construction or open throws, but the printer field may
            // already hold the new port.
            this.connected = this.printer.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.printer;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void startReading() {
        // Reads only after a successful open. The thread is named after the settings, for example
        // "ttyS1:9600 N-8-1".
        if (this.connected) {
            String title = this.portName + ":" + this.baudRate + " " + this.parity + "-"
                    + this.dataBits + "-" + this.stopBits;
            this.reader = new SerialReadThread(title, this.printer.getInputStream());
            this.reader.start();
        }
    }
}
