/*
 * Handler bound to the purchase orders activity. Message code 0 shows a short toast with the
 * permission message, and any other code is ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

final class PermissionMessageHandler extends Handler {
    final PurchaseOrdersActivity activity;

    PermissionMessageHandler(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
        }
    }
}
