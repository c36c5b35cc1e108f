/*
 * Handler that writes a message's object, as text, into the activity's speed view when the
 * message's what code is 100 and that view exists; every message then goes on to the base handler.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;
import android.os.Message;

final class MessageTextHandler extends Handler {


   final SaleActivity activity;

   MessageTextHandler(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      if(message.what==100 && this.activity.speedView!=null) {
         this.activity.speedView.setText(message.obj.toString());
      }

      super.handleMessage(message);

   }
}
