/*
 * Handles messages on the thread that created it. Code 5 appends text to the LAN activity's log
 * and shows the whole log, code 10 shows the sent text as a toast, and other codes are ignored.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LanMessageHandler extends Handler
{
  final LanActivity activity;

  LanMessageHandler(LanActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 5)
    {
      this.activity.messageBuilder.append(message.obj);
      this.activity.showTextView.setText(this.activity.messageBuilder.toString());
      return;
    }
    if (message.what == 10)
    {
      Toast.makeText(this.activity, "已发送:" + message.obj, Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
