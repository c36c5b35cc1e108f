/*
 * Runnable that shows a toast with the system closing time followed by the localized pay-reminder
 * string, using the activity reached through the owning LoginDataSubscriber's task.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.pos.R;

class ClosedTimeToast implements Runnable {
    final String closedTime;
    final LoginDataSubscriber parent;

    ClosedTimeToast(LoginDataSubscriber parent, String closedTime) {
        this.parent = parent;
        this.closedTime = closedTime;
    }

    @Override
    public void run() {
        parent.outer.activity.showToast(closedTime + parent.outer.activity.mActivity.getString(R.string.sys_close_please_pay));
    }
}
