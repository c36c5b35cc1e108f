/*
 * Overrides the release, onProgress and onError hooks of DownloadReceiver to drive the UI held in
 * UpdateUtils. Progress goes to the ProgressDialog in downloadType 2 or to the window's
 * ProgressView in type 3. Each step checks its target for null because only one of them exists per
 * mode.
 */
package com.brivofen.update.utils;

import android.widget.Toast;

import com.brivofen.pos.R;

final class UpdateReceiver extends DownloadReceiver {
    @Override
    protected final void release() {
        if (UpdateUtils.progressDialog != null) {
            UpdateUtils.progressDialog.dismiss();
        }
        if (UpdateUtils.updateDialog != null) {
            UpdateUtils.updateDialog.dismiss();
        }
        // Failures here are swallowed, such as IllegalArgumentException when the receiver was
        // already unregistered.
        try {
            if (UpdateUtils.context != null && UpdateUtils.serviceIntent != null) {
                UpdateUtils.context.stopService(UpdateUtils.serviceIntent);
            }
            if (UpdateUtils.context != null && UpdateUtils.receiver != null) {
                UpdateUtils.context.unregisterReceiver(UpdateUtils.receiver);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected final void onProgress(int progress) {
        if (UpdateUtils.downloadType == 2) {
            if (UpdateUtils.progressDialog != null) {
                //更新信息
                UpdateUtils.progressDialog.setProgress(progress);
            }
        } else if (UpdateUtils.downloadType == 3) {
            if (UpdateUtils.progressView != null) {
                UpdateUtils.progressView.setProgress(progress);
            }
        }
    }

    @Override
    protected final void onError(String error) {
        if (UpdateUtils.progressDialog != null) {
            UpdateUtils.progressDialog.dismiss();
        }
        // The error text from the download is appended to the failure toast, and the context must
        // still be set.
        Toast.makeText(UpdateUtils.context, UpdateUtils.context.getString(R.string.downloadFailed) + " error:" + error, Toast.LENGTH_SHORT).show();
    }
}
