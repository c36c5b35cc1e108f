/*
 * Runnable that makes the activity's presenter, cast to LoginPresenter, call getProfile once each
 * time it runs.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.ui.presenter.LoginPresenter;

class LoginActivity0$18 implements Runnable {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$18( LoginActivity0 loginActivity0 ){
        this.this$0 = loginActivity0;
    }

    public void run(){
        ((LoginPresenter)this.this$0.mPresenter).getProfile();
    }
}
