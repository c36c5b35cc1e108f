package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.ToastUtil;

/**
 * Shows the same "sent" toast as SentToastTask when run.
 */
final class SentToastTaskAlt implements Runnable {
    final SerialPortActivity activity;

    SentToastTaskAlt(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, "已发送");
    }
}
