package com.brivofen.pos.ui.activity.lan;

/**
 * Runs on the UI thread after the socket was cleared or could not be opened, restoring the
 * not-connected buttons.
 */
final class ResetConnectionUiTask
  implements Runnable
{
  final ClientReaderThread reader;

  ResetConnectionUiTask(ClientReaderThread reader)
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
