package com.brivofen.pos.ui.activity.lan;

import android.view.View;

/**
 * Opens a client connection to the typed host and port.
 */
final class ChatRoomConnectListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  ChatRoomConnectListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String host = this.activity.ipEditText.getText().toString();
    String port = this.activity.portEditText.getText().toString();
    // Connecting and reading happen on ClientReaderThread, never on the UI thread.
    new ClientReaderThread(this, host, port).start();
    // Buttons switch to the connected state right away, before the socket is open.
    // ClientReaderThread switches them back if the connection fails.
    this.activity.connectButton.setText("已连接服务");
    this.activity.sendButton.setEnabled(true);
    this.activity.disconnectButton.setEnabled(true);
  }
}
