/*
 * Handler on the creating thread's looper that writes message 100's payload as text into the
 * activity's speedText, if that view exists; other codes do nothing.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;
import android.os.Message;

final class MessageResultHandler extends Handler {
    final SaleScanPriceActivity activity;

    MessageResultHandler(SaleScanPriceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                if (activity.speedText != null) {
                    // Code 100 needs a non-null obj, since toString is called on it.
                    activity.speedText.setText(msg.obj.toString());
                }
                break;
            }

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
