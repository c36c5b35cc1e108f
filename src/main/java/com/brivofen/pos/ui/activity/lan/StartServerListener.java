/*
 * Starts a TcpServer on the typed port when clicked and shows the device IP and port as the server
 * state. The client button is enabled first, whatever happens after.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.net.NetworkUtil;
import com.brivofen.net.TcpServer;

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
    int portNumber;
    try
    {
      portNumber = Integer.parseInt(port);
    }
    catch (NumberFormatException e)
    {
      return;
    }
    // Empty or non-digit port text returns above, and no server is stored; so does a port in use.
    try
    {
      // Replaces any server stored earlier; the callback forwards received text to the activity's
      // handler.
      this.activity.server = new TcpServer(portNumber, new ServerMessageCallback(this));
    }
    catch (IllegalStateException e)
    {
      return;
    }
    // Reached only when the server was created.
    this.activity.stateTextView.setText(NetworkUtil.getIp() + " port:" + port + " 服务已开启");
  }
}
