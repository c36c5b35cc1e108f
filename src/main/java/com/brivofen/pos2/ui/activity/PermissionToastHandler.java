/*
 * Handler bound to the serial port activity. For a message whose what is 0, it shows the
 * msg_getpermission string as a short toast; it ignores any other what value.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

final class PermissionToastHandler extends Handler {

    final SerialPortActivity activity;

    PermissionToastHandler(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message mess) {
        switch (mess.what) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
