/*
 * Handles only messages whose what is 100: their obj text is written into speedText when that view
 * exists. Every message is then passed to the default Handler handling.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
  final SaleOnlyPriceActivity activity;

  MessageHandler(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == 100 && this.activity.speedText != null) {
      // Needs a non-null obj, because toString is called on it directly.
      this.activity.speedText.setText(message.obj.toString());
    }

    super.handleMessage(message);
  }
}
