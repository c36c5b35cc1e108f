package com.brivofen.pos.ui.activity.setting;

import android.content.DialogInterface;

class SettingActivity$DownloadReceiver$1 implements DialogInterface.OnDismissListener {
  final SettingActivity$DownloadReceiver this$1;

  SettingActivity$DownloadReceiver$1(SettingActivity$DownloadReceiver paramDownloadReceiver) {
    this.this$1 = paramDownloadReceiver;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.this$1.this$0.cancelDownloadProduct = true;
  }
}
