/*
 * On click, opens a MemoInputDialog prefilled with yesterday and today. Its confirm goes to
 * LogDaysConfirmListener, which splits the edited text into days for uploadPOSLog.
 */
package com.brivofen.pos.ui.activity.setting;

import android.view.View;

import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.ui.dialog.MemoInputDialog;

class LogUploadClickListener implements View.OnClickListener {
  final SettingActivity activity;

  LogUploadClickListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Default range "yesterday;today", both as yyyyMMdd
    String defaultDays = DateUtil.getSpecifiedDayBefore(DateUtil.getCurDateStr("yyyy-MM-dd"), 1, "yyyy-MM-dd").replace("-", "") + ";" + DateUtil.getCurDateStr("yyyyMMdd");
    // The dialog is built on the activity's mActivity context.
    MemoInputDialog dialog = new MemoInputDialog(this.activity.mActivity);
    dialog.setTitleText("Select date");
    dialog.setInputText(defaultDays);
    // The listener keeps this click listener so it can reach the activity.
    dialog.setListener(new LogDaysConfirmListener(this));
    dialog.show();
  }
}
