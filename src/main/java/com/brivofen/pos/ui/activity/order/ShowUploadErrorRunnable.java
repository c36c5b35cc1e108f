/*
 * Runs on the UI thread after a failed order upload. It re-enables the sync button and shows the
 * server's error message.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;

final class ShowUploadErrorRunnable implements Runnable {
    final UploadCallback callback;
    final ErrData errData;

    ShowUploadErrorRunnable(UploadCallback callback, ErrData errData) {
        this.callback = callback;
        this.errData = errData;
    }

    @Override
    public final void run() {
        // The sync button may be absent, so it is null-checked before being enabled.
        if (callback.task.activity.btnSync != null) {
            callback.task.activity.btnSync.setEnabled(true);
        }

        ToastUtil.getInstance().showToast(callback.task.activity.mActivity, errData.message);
    }
}
