/*
 * Handles the reply to one log-file upload. A success resets PREFS_CRASH to 0, and an error is
 * only logged.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.update.model.LogData;

class LogUploadSubscriber extends ApiSubscriber<ResData<LogData>> {
  final LogFilesUploadFunc func;

  LogUploadSubscriber(LogFilesUploadFunc func, Context context) {
    super(context);
    this.func = func;
  }
  
  @Override
  protected void _onError(String error)
  {
    // On error, PREFS_CRASH keeps its current value.
    Logger.e(this.func.activity.TAG, "POS Log上传错误：" + error);
  }
  
  @Override
  protected void _onNext(ResData<LogData> resData, int code)
  {
    // Each file has its own subscriber, so one successful upload clears the flag even if other
    // files fail.
    KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
    Logger.d(this.func.activity.TAG, "POS Log上传完成");
  }
}
