package com.printer.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.Vector;

/** One USB printer device, opened, written as ESC/POS buffers and closed. */
public class UsbPrinterHelper {
    private final Context context;
    private final UsbDevice device;
    private PrinterHelper helper;

    public UsbPrinterHelper(Context context, UsbDevice device) {
        this.context = context;
        this.device = device;
    }

    /** True when the device is there and permitted. */
    public boolean open() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (device == null || !manager.hasPermission(device)) {
            return false;
        }
        close();
        helper = new PrinterHelper(context, null);
        helper.connect(device);
        return true;
    }

    public void print(Vector<Byte> data) throws IOException {
        if (helper == null) {
            throw new IOException("printer not open");
        }
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        if (!helper.write(bytes, device)) {
            throw new IOException("printer write failed");
        }
    }

    /** Releases the device's connection and interface; print needs open again after it. */
    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
