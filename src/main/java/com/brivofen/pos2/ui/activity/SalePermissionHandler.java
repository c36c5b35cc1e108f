/*
 * Handler that shows the permission message as a short toast when a message with what equal to 0
 * arrives; it ignores every other message.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

final class SalePermissionHandler extends Handler {

    final ScanSaleActivity activity;

    SalePermissionHandler(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
        }
    }
}
