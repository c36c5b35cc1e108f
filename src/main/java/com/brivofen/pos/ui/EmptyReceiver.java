/*
 * Broadcast receiver that accepts any intent and does nothing with it.
 */
package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmptyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
