/*
 * On click, starts a new thread running EscQrPrintTask, so that connecting and image work stay off
 * the UI thread.
 */
package com.brivofen.pos.demo;

import android.view.View;

final class EscQrPrintClickListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    
    EscQrPrintClickListener(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    @Override
    public final void onClick(View view) {
        new Thread(new EscQrPrintTask(this)).start();
    }
}
