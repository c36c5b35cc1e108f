/*
 * Callback for the authorization dialog. On success it sets the settings screen's register label
 * to authorized and shows a matching toast, while a failed result or a cancel does nothing.
 */
package com.brivofen.pos.ui.activity.setting;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.auth.AuthCallback;

class SettingActivity$4$1 implements AuthCallback {
  final SettingActivity$4 this$1;

  SettingActivity$4$1(SettingActivity$4 param4) {
    this.this$1 = param4;
  }
  
  @Override
  public void authorize(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.this$1.this$0.tvRegister.setText(R.string.authorized);
      ToastUtil.getInstance().showToast(this.this$1.this$0.mActivity, R.string.authorized);
    }
  }
  
  @Override
  public void cancel() {}
}
