package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.ui.presenter.LoginPresenter;

class GetProfileTask implements Runnable {
    final LoginActivity activity;

    GetProfileTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the presenter for the profile, so mPresenter must be a LoginPresenter.
     */
    @Override
    public void run() {
        ((LoginPresenter) activity.mPresenter).getProfile();
    }
}
