/*
 * On click, starts a new thread running BluetoothPrintTask, so that connecting and sending stay
 * off the UI thread.
 */
package com.brivofen.pos.demo;

import android.view.View;

final class BluetoothPrintClickListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    
    BluetoothPrintClickListener(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    @Override
    public final void onClick(View view) {
        new Thread(new BluetoothPrintTask(this)).start();
    }
}
