/*
 * Restores the not-connected chat room buttons on the UI thread after the reader sees end of
 * stream: connect is enabled and relabelled, and disconnect and send are disabled.
 */
package com.brivofen.pos.ui.activity.lan;

final class ConnectionLostUiTask
  implements Runnable
{
  final ClientReaderThread reader;

  ConnectionLostUiTask(ClientReaderThread reader)
  {
    this.reader = reader;
  }

  @Override
  public final void run()
  {
    this.reader.parent.activity.connectButton.setEnabled(true);
    this.reader.parent.activity.connectButton.setText("连接");
    this.reader.parent.activity.disconnectButton.setEnabled(false);
    this.reader.parent.activity.sendButton.setEnabled(false);
  }
}
