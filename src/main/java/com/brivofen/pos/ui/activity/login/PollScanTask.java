/*
 * Runnable that calls the presenter's pollingScan through the login activity each time it runs.
 */
package com.brivofen.pos.ui.activity.login;

class PollScanTask implements Runnable {
    final LoginActivity activity;

    PollScanTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPresenter.pollingScan();
    }
}
