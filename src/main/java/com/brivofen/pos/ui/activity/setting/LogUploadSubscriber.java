package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.update.model.LogData;

class LogUploadSubscriber extends ApiSubscriber<ResData<LogData>> {
  final LogFilesUploadFunc this$1;

  LogUploadSubscriber(LogFilesUploadFunc param7, Context paramContext) {
    super(paramContext);
    this.this$1 = param7;
  }
  
  @Override
  protected void _onError(String paramString)
  {
    Logger.e(this.this$1.this$0.TAG, "POS Log上传错误：" + paramString);
  }
  
  @Override
  protected void _onNext(ResData<LogData> paramResData, int paramInt)
  {
    KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
    Logger.d(this.this$1.this$0.TAG, "POS Log上传完成");
  }
}
