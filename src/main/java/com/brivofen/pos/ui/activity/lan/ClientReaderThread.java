/*
 * Opens a TCP client socket for the chat room on its own thread, stores the socket, reader and
 * writer on the activity, then reads raw bytes until the connection ends. Each read is cut at the
 * last whole UTF-8 character. Complete text goes to the handler with code 5 and into receivedLine,
 * while a split character's bytes wait for the next read. End of stream or a failed read closes
 * and clears the socket, and a close message and a UI task then restore the not-connected buttons.
 * A bad port or a failed connect only resets the buttons.
 */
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

final class ClientReaderThread extends Thread
{
  boolean running;
  final ChatRoomConnectListener parent;
  final String host;
  final String port;

  ClientReaderThread(ChatRoomConnectListener parent, String host, String port)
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
      // Integer.parseInt throws NumberFormatException for empty or non-digit port text, and this
      // is caught below with connect failures.
      this.parent.activity.socket = new Socket(this.host, Integer.parseInt(this.port));
      this.parent.activity.reader = new BufferedReader(new InputStreamReader(this.parent.activity.socket.getInputStream(), "UTF-8"));
      // Autoflush is on, so each println that ChatRoomSendTask makes is sent at once.
      this.parent.activity.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(this.parent.activity.socket.getOutputStream())), true);
      byte[] buffer = new byte[1024];
      // bytes of an unfinished UTF-8 character kept at the start of the buffer for the next read
      int pending = 0;
      // the flag is set once the connection is gone and ends the read loop
      while (!this.running)
        try
        {
          // closeSocket clears the socket after a failed read, and DisconnectListener also clears
          // it, so this check ends the loop in both cases.
          if (this.parent.activity.socket == null)
          {
            this.running = true;
            Message message = new Message();
            message.what = 5;
            message.obj = "客户端关闭";
            this.parent.activity.receivedLine = ((String)message.obj);
            this.parent.activity.handler.sendMessage(message);
            this.parent.activity.runOnUiThread(new ResetConnectionUiTask(this));
            return;
          }
          // Reads into the space after the pending bytes so that a character split across reads is
          // joined again; with at most four pending bytes the space is never empty.
          int count = this.parent.activity.socket.getInputStream().read(buffer, pending, buffer.length - pending);
          if (count == -1)
          {
            Log.e(this.parent.activity.tag, "客户端1。read read -1");
            closeSocket();
            this.running = true;
            Message message = new Message();
            message.what = 5;
            message.obj = "客户端关闭";
            this.parent.activity.receivedLine = ((String)message.obj);
            this.parent.activity.handler.sendMessage(message);
            this.parent.activity.runOnUiThread(new ConnectionLostUiTask(this));
            return;
          }
          // Example: 2 pending bytes and a read of 5 give 7 bytes to examine.
          count += pending;
          int complete = completeLength(buffer, count);
          pending = count - complete;
          // Moves the incomplete tail to the front of the buffer; with 0 pending nothing is
          // copied.
          System.arraycopy(buffer, complete, buffer, 0, pending);
          // When the whole buffer is one unfinished character, nothing is sent and the loop reads
          // again.
          if (complete == 0)
            continue;
          String text = new String(buffer, 0, complete, "UTF-8");
          Message message = new Message();
          message.what = 5;
          message.obj = text;
          this.parent.activity.receivedLine = text;
          this.parent.activity.handler.sendMessage(message);
        }
        catch (IOException readException)
        {
          Log.e(this.parent.activity.tag, "客户端1主动断开。");
          // After the close the loop repeats, finds the socket null, sends the close message and
          // resets the buttons.
          closeSocket();
        }
      return;
    }
    catch (IOException | NumberFormatException connectException)
    {
      connectException.printStackTrace();
      // No connection was made, so the buttons go back to the not-connected state.
      this.parent.activity.runOnUiThread(new ResetConnectionUiTask(this));
    }
  }

  /**
   * Clears the shared field before closing, so the read loop sees null on its next pass; an
   * IOException from close is ignored.
   */
  private void closeSocket()
  {
    Socket socket = this.parent.activity.socket;
    this.parent.activity.socket = null;
    if (socket != null)
      try
      {
        socket.close();
      }
      catch (IOException ignored)
      {
      }
  }

  // Length of the leading part of the bytes that ends on a whole UTF-8 character.
  private static int completeLength(byte[] bytes, int length)
  {
    // Walks back from the last byte over at most three UTF-8 continuation bytes (10xxxxxx) to find
    // the lead byte of the final character.
    int start = length - 1;
    while (start > 0 && start > length - 4 && (bytes[start] & 0xC0) == 0x80)
      start--;
    // Only reached with length 0, where start begins at -1.
    if (start < 0)
      return length;
    int lead = bytes[start] & 0xFF;
    // The lead byte's high bits give the character's byte count; an ASCII byte or a stray
    // continuation byte counts as 1.
    int need = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
    // Example: bytes 61 62 63 E4 B8 with length 5 step back to E4 at index 3; E4 needs 3 bytes and
    // 3 + 3 exceeds 5, so 3 is returned and two bytes stay pending.
    return start + need > length ? start : length;
  }
}
