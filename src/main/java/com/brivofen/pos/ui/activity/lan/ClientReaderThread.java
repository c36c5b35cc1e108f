package com.brivofen.pos.ui.activity.lan;

import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Reads raw bytes from the socket on a worker thread and forwards each chunk as message code 5.
 */
final class ClientReaderThread extends Thread
{
  boolean running;
  final ConnectClickListener2 parent;
  final String host;
  final String port;

  ClientReaderThread(ConnectClickListener2 parent, String host, String port)
  {
    super();
    this.parent = parent;
    this.host = host;
    this.port = port;
  }

  @Override
  public final void run()
  {
    try
    {
      // This blocks until connected. A port that is not a number throws NumberFormatException.
      this.parent.activity.socket = new Socket(this.host, Integer.parseInt(this.port));
      this.parent.activity.reader = new BufferedReader(new InputStreamReader(this.parent.activity.socket.getInputStream(), "UTF-8"));
      // Autoflush is on, so each println that SendMessageTask2 makes is sent at once.
      this.parent.activity.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(this.parent.activity.socket.getOutputStream())), true);
      byte[] buffer = new byte[1024];
      // the flag is set once the connection is gone and ends the read loop
      while (!this.running)
        try
        {
          // DisconnectListener sets the socket to null, and the loop stops here on its next pass.
          if (this.parent.activity.socket == null)
          {
            this.running = true;
            Message message = new Message();
            message.what = 5;
            message.obj = "客户端关闭";
            // receivedLine keeps the last text shown, set before the handler receives it.
            this.parent.activity.receivedLine = ((String)message.obj);
            this.parent.activity.handler.sendMessage(message);
            // Widget changes go through runOnUiThread because this runs on a worker thread.
            this.parent.activity.runOnUiThread(new ResetConnectionUiTask(this));
            return;
          }
          // Each read returns at most 1024 bytes, so one sent message can arrive in several
          // chunks.
          int count = this.parent.activity.socket.getInputStream().read(buffer);
          // -1 means the peer closed its side of the stream.
          if (count == -1)
          {
            Log.e(this.parent.activity.tag, "客户端1。read read -1");
            this.parent.activity.socket = null;
            this.running = true;
            Message message = new Message();
            message.what = 5;
            message.obj = "客户端关闭";
            this.parent.activity.receivedLine = ((String)message.obj);
            this.parent.activity.handler.sendMessage(message);
            this.parent.activity.runOnUiThread(new ConnectionLostUiTask(this));
            return;
          }
          String text = new String(buffer, 0, count);
          Message message = new Message();
          message.what = 5;
          message.obj = text;
          this.parent.activity.receivedLine = text;
          this.parent.activity.handler.sendMessage(message);
        }
        catch (IOException readException)
        {
          // Closing the socket from another thread makes read throw and land here, then the loop
          // checks the socket again.
          Log.e(this.parent.activity.tag, "客户端1主动断开。");
        }
      return;
    }
    catch (IOException connectException)
    {
      connectException.printStackTrace();
    }
  }
}
