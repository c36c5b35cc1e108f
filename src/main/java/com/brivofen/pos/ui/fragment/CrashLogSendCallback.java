/*
 * Result subscriber for the single crash-log upload started by CrashLogSender. Errors are only
 * logged, while a successful response resets the crash flag in global preferences to 0 and logs
 * completion.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;

final class CrashLogSendCallback extends ApiSubscriber {
    final CrashLogSender owner;

    CrashLogSendCallback(CrashLogSender owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(final String str) {
        Logger.e("AppUncaughtExceptionHandler", "上传日志错误：" + str);
    }

    @Override
    protected void _onNext(final Object o, final int n) {
        // The flag is reset only on success, so a failed upload leaves it as it was.
        KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
        Logger.d("AppUncaughtExceptionHandler", "上传日志完成");
    }
}
