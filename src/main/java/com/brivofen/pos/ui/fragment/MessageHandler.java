/*
 * Handler that applies one PrintSettingItem from a message to its view. A CheckBox receives the
 * flag, a ClearEditText receives the text, and any other view is left untouched.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.brivofen.widget.ClearEditText;

final class MessageHandler extends Handler {
    final PrintSettingFragment fragment;

    MessageHandler(final PrintSettingFragment fragment) {
        // The no-argument Handler constructor binds to the looper of the thread that creates this
        // object.
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        // msg.obj must be a PrintSettingItem; any other object throws ClassCastException, and a
        // null obj fails on item.value.
        final PrintSettingItem item = (PrintSettingItem) msg.obj;
        if (item.value instanceof CheckBox) {
            ((CheckBox) item.value).setChecked(item.flag);
        } else if (item.value instanceof ClearEditText) {
            ((ClearEditText) item.value).setText(item.text);
        }
    }
}
