/*
 * Dialog button listener that restarts the whole app through KFTApplication, whichever button
 * index it receives.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.DialogInterface;

import com.brivofen.pos.global.KFTApplication;

class SettingActivity$9 implements DialogInterface.OnClickListener {
  final SettingActivity this$0;

  SettingActivity$9(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    KFTApplication.getInstance().restartApp();
  }
}
