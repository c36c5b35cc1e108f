/*
 * Closes the chat room's TcpServer if one was stored; with none stored it does nothing.
 */
package com.brivofen.pos.ui.activity.lan;

final class StopServerTask
  implements Runnable
{
  final StopServerListener listener;

  StopServerTask(StopServerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    if (this.listener.activity.server != null)
      this.listener.activity.server.closeServer();
  }
}
