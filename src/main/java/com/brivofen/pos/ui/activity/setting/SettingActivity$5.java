/*
 * Confirm listener for the password dialog. It sends the trimmed input to LoginApi as the new
 * password for the logged-in user and subscribes SettingActivity$5$1 with a submitting message.
 */
package com.brivofen.pos.ui.activity.setting;

import com.brivofen.api.LoginApi;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

class SettingActivity$5 implements OnConfirmListener {
  final SettingActivity this$0;

  SettingActivity$5(SettingActivity paramSettingActivity) {
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  public void onConfirmClick(String input)
  {
    // Input that StringUtils.isEmpty rejects sends no request.
    if (StringUtils.isEmpty(input)) {
      return;
    }
    long userId = KFTApplication.getInstance().getLoginUserID();
    // The subscription is registered with the activity's mRxManager, and the subscriber receives
    // the untrimmed input, which it trims itself when saving.
    this.this$0.mRxManager.add(new LoginApi().changePassword(userId, input.trim()).compose(RxSchedulers.applySchedulers()).b(new SettingActivity$5$1(this, this.this$0.mActivity, this.this$0.getString(R.string.submitting), input)));
  }
}
