package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

/**
 * Message 0 reconnects the printer and tells the user permission was granted, but only while a
 * print is pending (its progress dialog shows); all other messages are ignored.
 */
final class PermissionHandler extends Handler{
    final SIIWebActivity activity;

    PermissionHandler(SIIWebActivity activity){
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg){
        switch (msg.what){
            case 0:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()){
                    activity.reconnectPrinter();
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
