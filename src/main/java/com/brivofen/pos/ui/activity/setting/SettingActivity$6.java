/*
 * Subscriber for a request whose result value is ignored. Any delivered value shows submit_success
 * as a toast on the settings activity, and an error shows its message the same way.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

class SettingActivity$6 extends ApiSubscriber<Object> {
  final SettingActivity this$0;

  SettingActivity$6(SettingActivity paramSettingActivity, Context paramContext, String paramString) {
    super(paramContext, paramString);
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  protected void _onError(String paramString)
  {
    ToastUtil.getInstance().showToast(this.this$0.mActivity, paramString);
  }
  
  @Override
  protected void _onNext(Object paramObject, int paramInt)
  {
    ToastUtil.getInstance().showToast(this.this$0.mActivity, this.this$0.getString(R.string.submit_success));
  }
}
