/*
 * Toggles a download from the upgrade dialog's button. The first press binds the dialog's progress
 * views into fragment fields, locks the dialog open and runs a DownloadTask that writes to a path
 * under external storage. A later press cancels that task and closes the dialog. The callback
 * receives false on start and true on cancel.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.pos.R;

import java.io.File;

/**
 * Download button of the upgrade dialog: starts downloading the file into the
 * Downloads folder, or cancels a download that is already running.
 */
final class DownloadClickListener implements View.OnClickListener {

    final NavBarFragment fragment;
    final BooleanCallback callback;
    final String fileName;
    final String downloadUrl;

    DownloadClickListener(NavBarFragment fragment, BooleanCallback callback, String fileName, String downloadUrl) {
        this.fragment = fragment;
        this.callback = callback;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        // The start branch runs only when the button has no tag and the progress area is missing
        // or not visible; once that area is shown, the next click falls to the cancel branch.
        if (v.getTag() == null && (fragment.rootView == null || fragment.rootView.getVisibility() != View.VISIBLE)) {
            if (fragment.upgradeDialog != null) {
                View content = fragment.upgradeDialog.getCustomView();
                fragment.rootView = content.findViewById(R.id.rl_progress);
                fragment.syncProgressBar = (ProgressBar) fragment.rootView.findViewById(R.id.progressBar);
                fragment.ticketAmountText = (TextView) fragment.rootView.findViewById(R.id.tv_progress);
            }
            if (fragment.rootView != null) {
                fragment.rootView.setVisibility(View.VISIBLE);
            }
            // With both flags off, back presses and outside touches cannot close the dialog while
            // the download runs.
            fragment.upgradeDialog.setCancelable(false);
            fragment.upgradeDialog.setCanceledOnTouchOutside(false);
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The file path is the Downloads folder under external storage plus fileName; the
            // folder is created first if it is missing.
            File dir = new File(sdRoot + "/Downloads");
            dir.mkdirs();
            String filePath = dir.getAbsolutePath() + "/" + fileName;
            fragment.updateDialogController = new DownloadTask(fragment, (byte) 0);
            fragment.updateDialogController.execute(new String[]{filePath, downloadUrl});
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            if (fragment.updateDialogController != null) {
                fragment.updateDialogController.cancel(true);
            }
            fragment.showToastMessage(fragment.getString(R.string.cancelled));
            // Clearing rootView sends the next click into the start branch again, where the
            // progress views are looked up afresh.
            fragment.rootView = null;
            if (callback != null) {
                callback.onResult(true);
            }
            fragment.upgradeDialog.dismiss();
        }
    }
}
