/*
 * Shows the stopped state at once and closes the server on a new thread through StopServerTask, so
 * the close stays off the UI thread.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

final class StopServerListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  StopServerListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.stateTextView.setText("服务已关闭");
    new Thread(new StopServerTask(this)).start();
  }
}
