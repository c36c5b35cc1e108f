/*
 * Handler tied to a SaleArtNumActivity. For messages with what code 100, it writes the message
 * object's string form into the activity's speed text view, if that view exists.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
    final SaleArtNumActivity activity;

    ActivityMessageHandler(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (this.activity.speedTextView != null) {
                // msg.obj must be non-null for what code 100, because toString is called on it.
                this.activity.speedTextView.setText(msg.obj.toString());
            }
        }
        super.handleMessage(msg);
    }
}
