/*
 * Broadcast receiver tied to a PrintActivity; its onReceive ignores every intent, so registering
 * it has no effect on printing.
 */
package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PrintReceiver extends BroadcastReceiver {
    final PrintActivity activity;

    PrintReceiver(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
