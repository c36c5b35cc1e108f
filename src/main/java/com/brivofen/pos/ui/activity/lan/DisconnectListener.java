/*
 * Ends the client connection on click. The buttons go back to the not-connected state first, then
 * the writer, the reader and the socket are closed in that order.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import java.io.IOException;

final class DisconnectListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  DisconnectListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.connectButton.setText("连接");
    this.activity.connectButton.setEnabled(true);
    this.activity.disconnectButton.setEnabled(false);
    this.activity.sendButton.setEnabled(false);
    try
    {
      if (this.activity.writer != null)
        this.activity.writer.close();
      if (this.activity.reader != null)
        this.activity.reader.close();
      if (this.activity.socket != null)
      {
        this.activity.socket.close();
        // Once the field is null, ClientReaderThread's loop posts its close message and ends; if a
        // close throws, the field keeps its value.
        this.activity.socket = null;
      }
      return;
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
  }
}
