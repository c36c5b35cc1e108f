package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.update.model.LogData;

/**
 * Handles the reply to a single log-file upload.
 */
class WholesalePresenter$3$1 extends ApiSubscriber<ResData<LogData>> {

    final WholesalePresenter$3 uploadTask;

    WholesalePresenter$3$1(WholesalePresenter$3 wholesalePresenter$3, Context context) {
        super(context);
        this.uploadTask = wholesalePresenter$3;
    }

    @Override
    protected void _onError(String str) {
        // A failed upload is only logged, and PREFS_CRASH keeps its current value.
        Logger.e("WholesalePresenter", "POS Log上传错误：" + str);
    }

    @Override
    protected void _onNext(ResData<LogData> resData, int i) {
        // Each successful upload resets PREFS_CRASH to 0, so several files reset it several times.
        KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, Integer.valueOf(0)).commit();
        Logger.d("WholesalePresenter", "POS Log上传完成");
    }
}
