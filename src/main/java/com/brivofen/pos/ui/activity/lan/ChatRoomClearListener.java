/*
 * Clears the chat log on click: the activity's shared text builder is replaced and the shown text
 * is emptied, so later text starts a fresh log.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

final class ChatRoomClearListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  ChatRoomClearListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.messageBuilder = new StringBuilder();
    this.activity.showTextView.setText("");
  }
}
