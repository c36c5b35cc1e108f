/*
 * Runnable that makes the activity's presenter, cast to LoginPresenter, call pollingScan once each
 * time it runs.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.ui.presenter.LoginPresenter;

class LoginActivity0$17 implements Runnable {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$17( LoginActivity0 loginActivity0 ){
        this.this$0 = loginActivity0;
    }

    public void run(){
        ((LoginPresenter)this.this$0.mPresenter).pollingScan();

    }
}
