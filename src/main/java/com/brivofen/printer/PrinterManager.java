package com.brivofen.printer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.brivofen.pos.global.KFTApplication;

/** Starts the saved printer slots: USB slots ask for permission first, the others connect at once. */
public final class PrinterManager {
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private PrinterManager() {
    }

    /** Fills slot index from its saved settings and connects it, or asks for USB permission. */
    public static void init(int index) {
        Context context = KFTApplication.getInstance();
        Printer printer = Printer.initPrinter(index, context);
        if (printer.connectType == ConnectType.USB && printer.usbDevice != null) {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (!manager.hasPermission(printer.usbDevice)) {
                PendingIntent permission = PendingIntent.getBroadcast(context, 0,
                        new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
                manager.requestPermission(printer.usbDevice, permission);
                return;
            }
        }
        connect(index);
    }

    /** Connects slot index on a background thread. */
    public static void connect(int index) {
        final Printer printer = Printer.getPrinters()[index];
        if (printer == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                printer.connect();
            }
        }, "printer connect " + index).start();
    }
}
