/*
 * Turns messages from the socket code into UI updates on the thread it was created on: code 5
 * appends a received line to messageBuilder and redisplays the whole log, code 10 shows a short
 * toast with the sent text, and other codes are ignored.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ChatRoomHandler extends Handler {
    final ChatRoomActivity activity;

    ChatRoomHandler(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 5) {
            activity.messageBuilder.append(msg.obj);
            activity.showTextView.setText(activity.messageBuilder.toString());
            return;
        }

        if (msg.what == 10)
            Toast.makeText(this.activity, "已发送:" + msg.obj, Toast.LENGTH_SHORT).show();
    }
}
