package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.net.TcpServer;

/**
 * Refresh click for ChatRoomActivity; TcpServer clients are touched only while this activity holds
 * a server.
 */
final class ChatRoomRefreshListener
  implements View.OnClickListener
{
  final ChatRoomActivity activity;

  ChatRoomRefreshListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Closes the drawers before anything else, so that runs even without a server.
    this.activity.drawerLayout.closeDrawers();
    if ((this.activity.server != null) && (TcpServer.getClients() != null))
      TcpServer.getClients();
  }
}
