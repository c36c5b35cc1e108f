/*
 * Result subscriber for each log file sent by CrashLogUploader. Errors are logged under the
 * navigation fragment's log tag, and each success resets the crash flag in global preferences to
 * 0.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;

final class CrashLogUploadCallback extends ApiSubscriber {
    final CrashLogUploader owner;

    CrashLogUploadCallback(CrashLogUploader owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(final String str) {
        Logger.e(this.owner.fragment.logTag, "POS Log上传错误：" + str);
    }

    @Override
    protected void _onNext(final Object o, final int n) {
        // One callback is created per file, so this reset runs once for every file that uploads
        // successfully.
        KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
        Logger.d(this.owner.fragment.logTag, "POS Log上传完成");
    }
}
