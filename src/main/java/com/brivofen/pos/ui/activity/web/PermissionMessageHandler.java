/*
 * Handler passed to PrinterHelper. It is created while WebActivity is constructed, so it runs on
 * that thread's looper. It turns message code 0 into a short toast of the msg_getpermission string
 * and ignores every other code.
 */
package com.brivofen.pos.ui.activity.web;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivofen.pos.R;

final class PermissionMessageHandler extends Handler {
  final WebActivity activity;

  PermissionMessageHandler(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_getpermission), Toast.LENGTH_SHORT).show();
        break;
      }
    }
  }
}
