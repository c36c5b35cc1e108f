/*
 * Turns WiFi printer status messages into toasts on the activity and manages its poll thread. Code
 * 0 starts a new WifiPollThread after connecting, codes 1 and 4 interrupt it, and code 2 reports a
 * failed connection. Code 5 checks a status byte for paper-out, and other codes are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PrinterMessageHandler extends Handler {
    final PurchaseOrdersActivity activity;

    PrinterMessageHandler(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                activity.dismissProgress();
                Toast.makeText(activity.getApplicationContext(), "Connect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
                activity.wifiPollThread = new WifiPollThread(activity);
                activity.wifiPollThread.start();
                return;
            case 1:
                Toast.makeText(activity.getApplicationContext(), "Disconnect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
                // Codes 1 and 4 rely on wifiPollThread having been set by an earlier code 0
                // message.
                activity.wifiPollThread.interrupt();
                return;
            case 2:
                activity.dismissProgress();
                Toast.makeText(activity.getApplicationContext(), "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                activity.dismissProgress();
                Toast.makeText(activity.getApplicationContext(), "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();
                activity.wifiPollThread.interrupt();
                return;
            // Code 5 has no body and falls out of the switch into the paper check below.
            case 5:
        }
        // bit 6 of the status byte signals that the paper is out
        if (((byte) Integer.parseInt(message.obj.toString()) >> 6 & 1) == 1) {
            Toast.makeText(activity.getApplicationContext(), "The printer has no paper", Toast.LENGTH_SHORT).show();
        }
    }
}
