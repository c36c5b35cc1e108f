/*
 * On click, starts a new thread running EscPrintTask, so that connecting and building print data
 * stay off the UI thread.
 */
package com.brivofen.pos.demo;

import android.view.View;

final class EscPrintClickListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    
    EscPrintClickListener(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    @Override
    public final void onClick(View view) {
        new Thread(new EscPrintTask(this)).start();
    }
}
