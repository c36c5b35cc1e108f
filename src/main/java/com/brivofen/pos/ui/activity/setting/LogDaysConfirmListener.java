package com.brivofen.pos.ui.activity.setting;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

/** The days picked in the log-upload dialog (yyyyMMdd, separated by ";"): their logs are uploaded. */
class LogDaysConfirmListener implements OnConfirmListener {
  final LogUploadClickListener clickListener;

  LogDaysConfirmListener(LogUploadClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onConfirmClick(String input) {
    if (StringUtils.isEmpty(input)) {
      return;
    }
    this.clickListener.activity.uploadPOSLog(input.trim().split(";"));
  }
}
