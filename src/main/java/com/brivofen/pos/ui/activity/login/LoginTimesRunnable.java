/*
 * Shows the login_times toast on the activity, formatting the string with the extend count from
 * the login response as text.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;

class LoginTimesRunnable implements Runnable {
    private final LoginTimeSubscriber subscriber;
    /**
     * Kept raw, so data is cast to LoginData when the toast is built.
     */
    private final ResData res;

    LoginTimesRunnable(LoginTimeSubscriber subscriber, ResData res) {
        this.subscriber = subscriber;
        this.res = res;
    }

    @Override
    public void run() {
        subscriber.parent.activity.showToast(String.format(subscriber.parent.activity.mActivity.getString(R.string.login_times), ((LoginData) res.data).extend + ""));
    }
}
