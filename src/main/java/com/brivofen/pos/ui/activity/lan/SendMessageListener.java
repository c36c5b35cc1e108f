/*
 * Reads the typed text and starts a new thread that runs ChatRoomSendTask, so the socket write
 * stays off the UI thread.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

final class SendMessageListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  SendMessageListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String text = this.activity.sendEditText.getText().toString();
    new Thread(new ChatRoomSendTask(this, text)).start();
  }
}
