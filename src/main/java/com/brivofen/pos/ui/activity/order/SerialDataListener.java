/*
 * Receives data from the invoice serial port on behalf of InvoicePrintTask. Incoming bytes are
 * ignored.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.serialport.OnDataReceiveListener;

final class SerialDataListener implements OnDataReceiveListener {
    final InvoicePrintTask owner;

    SerialDataListener(InvoicePrintTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataReceive(String path, byte[] bytes) {
    }
}
