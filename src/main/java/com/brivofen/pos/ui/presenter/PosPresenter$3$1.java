package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.update.model.LogData;

class PosPresenter$3$1 extends ApiSubscriber<ResData<LogData>> {
    final PosPresenter$3 outer;

    PosPresenter$3$1(PosPresenter$3 uploadTask, Context context) {
        super(context);
        this.outer = uploadTask;
    }

    @Override
    protected void _onError(String errMsg) {
      Logger.e("PosPresenter", "POS Log上传错误："+errMsg);
    }

    /**
     * A successful upload resets the crash flag to 0 and commits it at once. Failures only log and
     * leave the flag unchanged.
     */
    @Override
    protected void _onNext(ResData<LogData> data, int pageIndex) {
        KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
        Logger.d("PosPresenter", "POS Log上传完成");
    }
}
