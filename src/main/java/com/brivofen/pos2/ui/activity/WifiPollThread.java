/*
 * Background reader for the WiFi printer: about every 20 ms it polls PrinterConnection for one
 * byte and posts each value other than -1 to the activity's wifiHandler as message 5, with the
 * value in obj.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Message;
import android.util.Log;

import com.zennora.printer.PrinterConnection;

final class WifiPollThread extends Thread {

    final PurchaseOrdersActivity activity;

    WifiPollThread(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                int ret = PrinterConnection.readByte();
                if (ret != -1) {
                    Message handlerMsg = this.activity.wifiHandler.obtainMessage(5);
                    handlerMsg.obj = ret;
                    this.activity.wifiHandler.sendMessage(handlerMsg);
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d("wifi调试", "退出线程");
        }
    }
}
