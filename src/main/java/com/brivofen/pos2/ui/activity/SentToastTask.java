/*
 * Runnable that shows the "已发送" (sent) toast in the serial port activity's context when run.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.ToastUtil;

final class SentToastTask implements Runnable {
    final SerialPortActivity activity;

    SentToastTask(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, "已发送");
    }
}
