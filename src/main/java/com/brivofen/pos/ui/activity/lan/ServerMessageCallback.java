/*
 * Takes each text handed to the TcpServer callback, logs it with the current time and forwards it
 * to the chat room handler as a code 5 message.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Message;
import android.util.Log;

import com.brivofen.core.util.DateUtil;
import com.brivofen.net.MessageCallback;

final class ServerMessageCallback
  implements MessageCallback
{
  final StartServerListener listener;

  ServerMessageCallback(StartServerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void call(String text)
  {
    // The formatted time is written directly before the text, with no separator.
    Log.e(this.listener.activity.tag, "AAA-" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss") + text);
    Message message = new Message();
    message.obj = text;
    message.what = 5;
    this.listener.activity.handler.sendMessage(message);
  }
}
