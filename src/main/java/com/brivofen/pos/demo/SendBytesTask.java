/*
 * Prints the given byte array on the activity's current printer; sendBytes runs each instance on a
 * fresh thread.
 */
package com.brivofen.pos.demo;

final class SendBytesTask implements Runnable {
    final UsbActivity usbActivity;
    final byte[] data;
    
    SendBytesTask(UsbActivity usbActivity, byte[] data) {
        this.usbActivity = usbActivity;
        this.data = data;
    }
    
    @Override
    public final void run() {
        usbActivity.printer.print(data, true);
    }
}
