/*
 * Handler that applies a stored setting value to its widget on the thread owning this handler's
 * Looper. Each message carries a SettingValueHolder in obj. A CheckBox gets the holder's flag, a
 * ClearEditText gets its text, and any other widget type is left untouched.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.brivofen.widget.ClearEditText;

final class LabelHandler extends Handler
{
    final LabelSettingFragment fragment;

    LabelHandler(LabelSettingFragment labelsettingfragment)
    {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // this must be created on a thread that has one, such as the main thread.
        super();
        fragment = labelsettingfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message != null)
        {
            // The obj of every message must be a SettingValueHolder, or this cast throws.
            SettingValueHolder holder = (SettingValueHolder)message.obj;
            if(holder.value instanceof CheckBox)
                ((CheckBox)holder.value).setChecked(holder.flag);
            else
            if(holder.value instanceof ClearEditText)
                ((ClearEditText)holder.value).setText(holder.text);
        }
    }
}
