package com.brivofen.pos.ui.activity.setting;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

/** The days picked in the log-upload dialog (yyyyMMdd, separated by ";"): their logs are uploaded. */
class LogDaysConfirmListener implements OnConfirmListener {
  final LogUploadClickListener this$1;

  LogDaysConfirmListener(LogUploadClickListener param3) {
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
