/*
 * Subscriber that reports through the activity's own showToast, showing submit_success on any
 * value and the error text on failure.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;

class SettingActivity$8 extends ApiSubscriber {
  final SettingActivity this$0;

  /**
   * Only the context is passed to ApiSubscriber, with no message string.
   */
  SettingActivity$8(SettingActivity paramSettingActivity, Context paramContext) {
    super(paramContext);
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  protected void _onError(String paramString)
  {
    this.this$0.showToast(paramString);
  }
  
  @Override
  protected void _onNext(Object paramObject, int paramInt)
  {
    this.this$0.showToast(this.this$0.getString(R.string.submit_success));
  }
}
