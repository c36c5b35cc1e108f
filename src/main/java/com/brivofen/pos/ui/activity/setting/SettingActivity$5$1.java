/*
 * Subscriber for the change-password request, built with a progress message and the raw password
 * input. A successful response stores the trimmed password under login_pwd in the global prefs.
 * Every outcome ends in a toast.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

class SettingActivity$5$1 extends ApiSubscriber<ResData<SimpleData>> {
  final SettingActivity$5 this$1;
  final String val$input;

  SettingActivity$5$1(SettingActivity$5 param5, Context paramContext, String paramString1, String paramString2) {
    super(paramContext, paramString1);
    this.this$1 = param5;
    this.val$input = paramString2;
  }
  
  @Override
  protected void _onError(String paramString)
  {
    ToastUtil.getInstance().showToast(this.this$1.this$0.mActivity, paramString);
  }
  
  @Override
  protected void _onNext(ResData<SimpleData> paramResData, int paramInt)
  {
    String str;
    // Error code 0 counts as success. A null response uses the request_failed text, and any other
    // response shows the server's error message.
    if ((paramResData != null) && (paramResData.error.code == 0))
    {
      // The saved value is trimmed so it matches the password SettingActivity$5 sent to the
      // server.
      KFTApplication.getInstance().getGlobalPrefs().put("login_pwd", this.val$input.trim()).commit();
      str = this.this$1.this$0.getString(R.string.submit_success);
    }
    else
    {
      str = paramResData == null ? this.this$1.this$0.getString(R.string.request_failed) : paramResData.error.message;
    }
    // Both outcomes are shown as a toast through _onError
    _onError(str);
  }
}
