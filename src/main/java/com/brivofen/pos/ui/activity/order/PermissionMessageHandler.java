/*
 * Handler for OrderActivity that shows a short msg_getpermission toast on the application context
 * when a message arrives with what equal to 0; every other message is dropped.
 */
package com.brivofen.pos.ui.activity.order;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

final class PermissionMessageHandler extends Handler
{
    final OrderActivity activity;
    
    PermissionMessageHandler(final OrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        if (message.what != 0) {
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
    }
}
