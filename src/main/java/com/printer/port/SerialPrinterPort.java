package com.printer.port;

/** The serial port of a printer (a fiscal printer): the same port under the name its callers use. */
public class SerialPrinterPort extends SerialPort {
    public SerialPrinterPort(String portName, int baudRate, int dataBits, int stopBits, String parity) {
        super(portName, baudRate, dataBits, stopBits, parity);
    }
}
