/*
 * Runnable that fills the login_times format string with the response's extend count and shows it
 * as a toast. The raw ResData is cast to LoginData to read that count.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;

class LoginTimesToast implements Runnable {
    final ResData res;
    final LoginDataSubscriber parent;

    LoginTimesToast(LoginDataSubscriber parent, ResData res) {
        this.parent = parent;
        this.res = res;
    }

    @Override
    public void run() {
        parent.outer.activity.showToast(String.format(parent.outer.activity.mActivity.getString(R.string.login_times), new Object[]{"" + ((LoginData)res.data).extend}));
    }
}
