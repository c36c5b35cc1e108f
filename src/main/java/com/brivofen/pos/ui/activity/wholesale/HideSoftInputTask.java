/*
 * Hides the soft keyboard for the activity's mActivity when run, so callers can post the hiding to
 * a handler.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.SoftInputUtils;

final class HideSoftInputTask implements Runnable {
    final WholesaleActivity activity;

    HideSoftInputTask(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SoftInputUtils.hideSoftInput(this.activity.mActivity);
    }
}
