package com.brivofen.pos.demo;

import java.io.IOException;

final class IpPrintTask implements Runnable {
    final UsbActivity usbActivity;
    
    IpPrintTask(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    /**
     * Connects to the typed address with GB2312 text, prints a fixed test string and closes the
     * connection. An IO failure is only printed.
     */
    @Override
    public final void run() {
        try {
            PrinterConnection printerConnection = new PrinterConnection(
                usbActivity.ipEditText.getText().toString(),
                "GB2312"
            );
            try {
                printerConnection.printText("ABCDEF1234567890");
            } finally {
                printerConnection.close();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
