package com.brivofen.pos.ui.activity.setting;

import android.view.View;

import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.ui.dialog.MemoInputDialog;

class LogUploadClickListener implements View.OnClickListener {
  final SettingActivity this$0;

  LogUploadClickListener(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    int i = 1;
    // Default range "yesterday;today", both as yyyyMMdd
    String str2 = DateUtil.getSpecifiedDayBefore(DateUtil.getCurDateStr("yyyy-MM-dd"), i, "yyyy-MM-dd").replace("-", "") + ";" + DateUtil.getCurDateStr("yyyyMMdd");
    MemoInputDialog localMemoInputDialogHelper = new MemoInputDialog(this.this$0.mActivity);
    localMemoInputDialogHelper.setTitleText("Select date");
    localMemoInputDialogHelper.setInputText(str2);
    localMemoInputDialogHelper.setListener(new LogDaysConfirmListener(this));
    localMemoInputDialogHelper.show();
  }
}
