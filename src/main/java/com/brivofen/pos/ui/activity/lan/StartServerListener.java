package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.net.NetworkUtil;
import com.brivofen.net.TcpServer;

/**
 * Starts a TcpServer on the port typed by the user and enables the client button.
 */
final class StartServerListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  StartServerListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.clientButton.setEnabled(true);
    this.activity.ipEditText.getText().toString();
    String port = this.activity.portEditText.getText().toString();
    // The status text is set before the server is built, so it shows even if construction fails.
    this.activity.stateTextView.setText(NetworkUtil.getIp() + " port:" + port + " 服务已开启");
    // Empty or non-digit port text throws NumberFormatException here, and no server is stored.
    this.activity.server = new TcpServer(Integer.parseInt(port), new ServerMessageCallback(this));
  }
}
