/*
 * Handles the final login outcome on the activity. It closes the progress dialog and then branches
 * on the error code: code 0 shows success and checks time, codes 10, 20 and 30 show messages or
 * alerts, and code 1010 retries offline with saved credentials. Any other code shows the generic
 * error toast.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

class LoginErrSubscriber extends ApiSubscriber<ErrData> {
    private final LoginActivity0 activity;

    LoginErrSubscriber(LoginActivity0 loginActivity0, Context context) {
        super(context);

        this.activity = loginActivity0;
    }

    @Override
    protected void _onNext(ErrData errData, int actType) {
        // Dismisses and clears the dialog before any branch runs, so LoginProfileMessageRunnable
        // later sees null and no longer updates it.
        if (activity.mLoginDialog != null) {
            activity.mLoginDialog.dismiss();
            activity.mLoginDialog = null;
        }
        if (errData.code == 0) {
            activity.showToast(activity.getString(R.string.login_success));
            activity.checkTime();
        } else if (errData.code == 10) {
            activity.nonWorkingTime(errData.message, 0, 0);
        } else if (errData.code == 20) {
            activity.showAlert(errData.message);
        } else if (errData.code == 30) {
            activity.showAlert(activity.mActivity.getString(R.string.sys_close_please_pay));
        } else if (errData.code == 1010) {
            activity.showToast(errData.message);
            // Offline login runs only when both the saved account and the saved password are
            // non-empty; if either is missing, only the toast is shown.
            String account = activity.prefs.getString("login_account", "");
            String pwd = activity.prefs.getString("login_pwd", "");
            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd))
                activity.loginOffline(account, pwd, "");
        } else {
            ToastUtil.getInstance().showToast(activity.mActivity, errData);
        }
    }

    @Override
    protected void _onError(String message) {
        // A failed stream only closes the dialog; no toast or offline fallback runs.
        if (activity.mLoginDialog != null)
            activity.mLoginDialog.dismiss();
    }
}
