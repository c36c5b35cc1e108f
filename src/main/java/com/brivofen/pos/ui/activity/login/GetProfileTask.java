/*
 * Runnable that, each time it runs, calls the presenter's getProfile through the login activity
 * and holds no other state.
 */
package com.brivofen.pos.ui.activity.login;

class GetProfileTask implements Runnable {
    final LoginActivity activity;

    GetProfileTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the presenter for the profile.
     */
    @Override
    public void run() {
        activity.mPresenter.getProfile();
    }
}
