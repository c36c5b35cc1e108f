/*
 * Handler that writes the text of each message with what 100 into the activity's speed text view;
 * all messages also reach the base Handler.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Message;

final class SaleArtPriceMessageHandler extends Handler {

    final SaleArtPriceActivity activity;

    SaleArtPriceMessageHandler(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // For what 100, msg.obj must be non-null because toString is called on it.
        if (msg.what == 100 && this.activity.speedText != null) {
            this.activity.speedText.setText(msg.obj.toString());
        }
        super.handleMessage(msg);
    }
}
