package com.brivofen.pos.demo;

import java.io.IOException;

final class IpPrintTask implements Runnable {
    final UsbActivity usbActivity;
    
    IpPrintTask(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    /**
     * Connects to the typed address with GB2312 text and prints a fixed test string. An IO failure
     * is only printed.
     */
    @Override
    public final void run() {
        try {
            PrinterConnection printerConnection = new PrinterConnection(
                usbActivity.ipEditText.getText().toString(),
                "GB2312"
            );
            printerConnection.printText("ABCDEF1234567890");
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
