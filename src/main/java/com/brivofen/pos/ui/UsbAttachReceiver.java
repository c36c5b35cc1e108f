package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * closeConnections runs for every broadcast. The rest runs only when "usb_attached" is 1, and a
 * missing extra counts as 0. requestSecondaryUsbPermission additionally needs restaurant mode and
 * sameDevice false.
 */
final class UsbAttachReceiver extends BroadcastReceiver
{
    final PrintTicketBaseActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.closeConnections();
        if (intent != null && intent.getIntExtra("usb_attached", 0) == 1) {
            activity.requestPrimaryUsbPermission(null, 1);
            if (activity.restaurantMode && !activity.sameDevice) {
                activity.requestSecondaryUsbPermission();
            }
        }
    }

    UsbAttachReceiver(PrintTicketBaseActivity ticketactivity) {
        activity = ticketactivity;
    }
}
