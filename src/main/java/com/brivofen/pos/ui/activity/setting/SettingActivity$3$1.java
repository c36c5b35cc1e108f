package com.brivofen.pos.ui.activity.setting;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

/** The days picked in the log-upload dialog (yyyyMMdd, separated by ";"): their logs are uploaded. */
class SettingActivity$3$1 implements OnConfirmListener {
  final SettingActivity$3 this$1;

  SettingActivity$3$1(SettingActivity$3 param3) {
    this.this$1 = param3;
  }

  @Override
  public void onConfirmClick(String input) {
    if (StringUtils.isEmpty(input)) {
      return;
    }
    this.this$1.this$0.uploadPOSLog(input.trim().split(";"));
  }
}
