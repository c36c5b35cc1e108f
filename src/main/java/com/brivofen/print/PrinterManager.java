package com.brivofen.print;

import android.content.Context;

import com.brivofen.print.type.PrinterType;

/** Hands out the USB or Bluetooth printer and sets the device it prints to. */
public final class PrinterManager {
    private final Context context;
    private Printer printer;

    public PrinterManager(Context context) {
        this.context = context;
    }

    public Printer getPrinter(PrinterType type) {
        printer = new Printer(context, type);
        return printer;
    }

    /**
     * The device of the printer last handed out: a USB printer's vendor and product id (decimal),
     * or a Bluetooth printer's address and name; text is sent in {@code charset}.
     */
    public void setDevice(String first, String second, String charset) {
        if (printer != null) {
            printer.first = first;
            printer.second = second;
            printer.charset = charset;
        }
    }
}
