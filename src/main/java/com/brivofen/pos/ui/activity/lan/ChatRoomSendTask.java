/*
 * Runs off the UI thread to write one framed line to the chat room socket, then reports back
 * through the activity's handler with code 10. Text goes between header and footer markers, and
 * empty text is replaced by a JSON array of 200 generated ChatMessage items.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Message;

import com.brivofen.core.util.Json2Bean;

import java.util.ArrayList;
import java.util.List;

final class ChatRoomSendTask
  implements Runnable
{
  final SendMessageListener parent;
  final String content;

  ChatRoomSendTask(SendMessageListener parent, String content)
  {
    this.parent = parent;
    this.content = content;
  }

  @Override
  public final void run()
  {
    String payload = this.content;
    // empty input sends a generated batch of test messages instead
    if ((this.content == null) || (this.content.length() == 0))
    {
      List list = new ArrayList();
      for (int i = 0; i < 200; i++)
        list.add(new ChatMessage(this.parent.activity, "id-0-" + i, "msg0 msg1 msg2 msg3 msg4 msg5 msg6 msg7 msg8 msg9"));
      payload = Json2Bean.toJsonFromBean(list);
    }
    String framed = "=HEADER=" + payload + "=FOOTER=";
    // Writes only while the socket is connected and its output is open, but the handler message
    // below is sent either way.
    if ((this.parent.activity.socket.isConnected()) && (!this.parent.activity.socket.isOutputShutdown()))
      this.parent.activity.writer.println(framed);
    Message message = new Message();
    message.what = 10;
    // The report carries the typed text, not the framed payload, so for a generated batch it holds
    // the empty text.
    message.obj = this.content;
    this.parent.activity.handler.sendMessage(message);
  }
}
