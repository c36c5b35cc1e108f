/*
 * Shows the download-complete toast on the owning UnzipCallback's activity. It is meant to be
 * posted with runOnUiThread.
 */
package com.priratix.tts;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ShowToastTask implements Runnable {

    final UnzipCallback owner;

    ShowToastTask(UnzipCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(owner.activity, owner.activity.getString(R.string.download_completed));
    }
}
