/*
 * Handler that writes a message's object into the activity's speedText label.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Message;

final class WholesaleHandler extends Handler {
    final WholesaleActivity activity;

    WholesaleHandler(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages whose what equals 100 are handled, and only while speedText exists; others
        // fall through to the base handler.
        if (msg.what == 100 && this.activity.speedText != null) {
            this.activity.speedText.setText(msg.obj.toString());
        }
        super.handleMessage(msg);
    }
}
