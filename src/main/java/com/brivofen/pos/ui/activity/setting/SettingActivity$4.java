/*
 * Click handler that starts authorization. If the AuthManager already reports itself authorized,
 * it only shows a toast. Otherwise it passes the manager the saved login server and the global POS
 * id, sets the tip text, and opens the auth dialog with SettingActivity$4$1 as the callback.
 */
package com.brivofen.pos.ui.activity.setting;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.auth.AuthManager;
import com.brivofen.pos.global.KFTApplication;

class SettingActivity$4 implements View.OnClickListener {
  final SettingActivity this$0;
  final AuthManager val$kftRegister;
  final String val$str;
  final boolean val$forbidCancel;

  SettingActivity$4(SettingActivity paramSettingActivity, AuthManager paramAuthManager, String paramString, boolean paramBoolean) {
    this.this$0 = paramSettingActivity;
    this.val$kftRegister = paramAuthManager;
    this.val$str = paramString;
    this.val$forbidCancel = paramBoolean;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.val$kftRegister.isAuthorized())
    {
      ToastUtil.getInstance().showToast(this.this$0.mActivity, R.string.authorized);
      return;
    }
    // Host info and the tip are set before showAuthDialog runs, and a missing login_server pref
    // falls back to an empty string.
    this.val$kftRegister.setHostInfo(this.this$0.prefs.getString("login_server", ""), KFTApplication.getInstance().getGlobalPosId());
    this.val$kftRegister.setTip(this.val$str);
    this.val$kftRegister.showAuthDialog(new SettingActivity$4$1(this), this.val$forbidCancel);
  }
}
