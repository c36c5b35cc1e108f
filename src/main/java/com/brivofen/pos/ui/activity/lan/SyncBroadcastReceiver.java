/*
 * Maps sync broadcasts to button clicks on the LAN screen, so a broadcast runs exactly what
 * pressing the product download or settings sync button runs. Actions are compared ignoring case,
 * and any other action is ignored.
 */
package com.brivofen.pos.ui.activity.lan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncBroadcastReceiver extends BroadcastReceiver {
    final LanActivity activity;

    SyncBroadcastReceiver(LanActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("kft.act.pullNextProducts")) {
            activity.downProductsButton.performClick();
        } else if (action.equalsIgnoreCase("kft.act.pullNextSettings")) {
            activity.syncSettingsButton.performClick();
        }
    }
}
