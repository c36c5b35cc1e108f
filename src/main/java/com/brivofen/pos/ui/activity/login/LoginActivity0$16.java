/*
 * Runnable that asks the login activity's presenter for a login token when it is run.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.ui.presenter.LoginPresenter;

class LoginActivity0$16 implements Runnable {
    final /*synthetic*/ LoginActivity0 this$0;

    LoginActivity0$16(LoginActivity0 loginActivity) {
        this.this$0 = loginActivity;
    }

    @Override
    public void run() {
        // Skipped while mLoginScan is true; otherwise the presenter, cast to LoginPresenter,
        // requests the token.
        if ( !this.this$0.mLoginScan ) {
            ((LoginPresenter)this.this$0.mPresenter).getLoginToken();
        }
    }
}
