/*
 * Background task that wraps one message between =HEADER= and =FOOTER= markers, writes it as a
 * single line through KFTApplication's output writer, and then posts code 10 with the original
 * text to the activity's handler.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Message;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;

final class SendMessageTask implements Runnable {
    final SendClickListener owner;
    final String message;

    SendMessageTask(SendClickListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        String line = this.message;
        // Null or empty input is replaced by a JSON array of 200 LanInfo test entries, with ids
        // from id-0-0 to id-0-199 and the same ten-word text in each.
        if ((this.message == null) || (this.message.length() == 0)) {

            List<LanInfo> list = new ArrayList<>();
            for (int i = 0; i < 200; i++)
                list.add(new LanInfo(this.owner.activity, "id-0-" + i, "msg0 msg1 msg2 msg3 msg4 msg5 msg6 msg7 msg8 msg9"));
            line = Json2Bean.toJsonFromBean(list);
        }

        line = "=HEADER=" + line + "=FOOTER=";
        // The write is skipped when the socket is not connected or its output is shut down, but
        // the handler message below is still posted.
        if ((this.owner.activity.socket.isConnected()) && (!this.owner.activity.socket.isOutputShutdown()))
            KFTApplication.getInstance().getOut().println(line);
        Message pmessage = new Message();
        pmessage.what = 10;
        // The handler gets the typed text, not the framed line or the generated JSON.
        pmessage.obj = this.message;
        this.owner.activity.handler.sendMessage(pmessage);
    }
}
