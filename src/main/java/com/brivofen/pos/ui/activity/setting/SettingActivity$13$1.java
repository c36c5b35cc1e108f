/*
 * Reports the server's answer to a password change. On success (a non-null reply with error code
 * 0) it saves the trimmed input as "login_pwd" in the global preferences and commits. In every
 * outcome it passes the message to _onError, which shows it as a toast on the parent's activity.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

class SettingActivity$13$1 extends ApiSubscriber<ResData<SimpleData>> {


    final SettingActivity$13 parent;
    final String input;

    SettingActivity$13$1(SettingActivity$13 settingActivity$13, Context context, String s, String input) {
        super(context, s);
        parent = settingActivity$13;
        this.input = input;
    }

    @Override
    protected void _onNext(ResData<SimpleData> simpleDataResData, int code) {
        String error;
        if (simpleDataResData == null || simpleDataResData.error.code != 0) {
            // A null reply gets the generic request_failed text; otherwise the server's own error
            // message is shown.
            error = simpleDataResData != null ? simpleDataResData.error.message : parent.activity.getString(R.string.request_failed);
        } else {
            error = String.valueOf(parent.activity.getString(R.string.submit_success));
            KFTApplication.getInstance().getGlobalPrefs().
                    put("login_pwd", input.trim()).commit();
        }
        _onError(error);
    }

    @Override
    protected void _onError(String error) {
        ToastUtil.getInstance().showToast(parent.activity.mActivity, error);
    }
}
