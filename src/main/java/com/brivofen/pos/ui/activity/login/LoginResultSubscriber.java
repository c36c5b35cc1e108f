/*
 * Receives the final login outcome as ErrData, closes the login dialog and chooses a reaction from
 * the code.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

class LoginResultSubscriber extends ApiSubscriber<ErrData> {
    final LoginActivity activity;

    LoginResultSubscriber(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onNext(ErrData data, int index) {
        // The dialog field is nulled after dismissal, so the null check in ShowProfileDialogTask
        // skips it from then on.
        if(this.activity.mLoginDialog != null) {
            this.activity.mLoginDialog.dismiss();
            this.activity.mLoginDialog = null;
        }

        // Code 0 means success. Codes 10, 20 and 30 show the non-working-time handling, the server
        // message as an alert, or the system-closed alert. Any other code goes to ToastUtil.
        if(data.code == 0) {
            this.activity.showToast(this.activity.getString(R.string.login_success));
            this.activity.checkTime();
        } else if(data.code == 10) {
            this.activity.nonWorkingTime(data.message, 0, 0);
        } else if(data.code == 20) {
            this.activity.showAlert(data.message);
        } else if(data.code == 30) {
            this.activity.showAlert(this.activity.mActivity.getString(R.string.sys_close_please_pay));
        } else if(data.code == 1010) {
            this.activity.showToast(data.message);
            String account = this.activity.prefs.getString("login_account", "");
            String password = this.activity.prefs.getString("login_pwd", "");
            if(StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
                return;
            }

            this.activity.loginOffline(account, password, "");
        } else {
            ToastUtil.getInstance().showToast(this.activity.mActivity, data);
        }

    }

    @Override
    protected void _onError(String message) {
        if (this.activity.mLoginDialog != null)
            this.activity.mLoginDialog.dismiss();
    }
}
