/*
 * Handles the upgrade dialog button as a two-state toggle. When the button is tagged or the
 * progress view is showing, a click cancels the running download, restores the dialog and may
 * close the app. Otherwise it switches the dialog into progress mode and starts a DownloadFileTask
 * that writes the file into a Downloads folder on external storage. The views, dialog and task it
 * drives are all fields of ScanSaleActivity, so the activity's task field points at the latest
 * download.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.util.AppUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.BooleanCallback;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
  final boolean finishAppOnCancel;
  final String fileName;
  final String downloadUrl;
  final BooleanCallback listener;
  
  DownloadClickListener(ScanSaleActivity activity, BooleanCallback listener, boolean finishOnCancel,
      String fileName, String downloadUrl) {
    this.activity = activity;
    this.listener = listener;
    this.finishAppOnCancel = finishOnCancel;
    this.fileName = fileName;
    this.downloadUrl = downloadUrl;
  }
  
  @Override
  public void onClick(View v) {
    // Either condition means a download has already started, so this click means cancel.
    if (v.getTag() != null || (activity.upgradeProgressView != null
        && activity.upgradeProgressView.getVisibility() == View.VISIBLE)) {
      if (listener != null) {
        // true tells the callback the upgrade was cancelled; the start path below reports false.
        listener.onResult(true);
      }
      if (activity.upgradeTask != null) {
        activity.upgradeTask.cancel(true);
      }
      activity.showToastRes(R.string.cancelled);
      activity.cancelUpgradeState();
      activity.upgradeDialog.dismiss();
      // When this was requested at construction, cancelling closes every activity and ends the
      // process instead of returning to the screen.
      if (finishAppOnCancel) {
        // 退出程序.
        AppUtil.getAppManager().finishAllActivity();
        activity.terminate(null);
      }
      return;
    }
    if (activity.upgradeDialog != null) {
      activity.upgradeProgress = (ProgressBar) activity.upgradeProgressView.findViewById(R.id.progressBar);
      activity.upgradeTitle = (TextView) activity.upgradeProgressView.findViewById(R.id.tv_progress);
    }
    activity.upgradeButton.setText(R.string.cancel_update);
    activity.upgradeButton.setTextColor(activity.getResources().getColor(R.color.textColor));
    activity.upgradeButton.setBackgroundResource(R.drawable.shape_gray_btn);
    activity.upgradeScroll.setVisibility(View.GONE);
    if (activity.upgradeProgressView != null) {
      activity.upgradeProgressView.setVisibility(View.VISIBLE);
    }
    // Back presses and outside touches can no longer close the dialog while downloading, so only
    // this button can stop the download.
    activity.upgradeDialog.setCancelable(false);
    activity.upgradeDialog.setCanceledOnTouchOutside(false);
    if (listener != null) {
      listener.onResult(false);
    }
    final String sPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    File localFile = new File(sPath + "/Downloads");
    localFile.mkdirs();
    // For example, fileName "pos.apk" gives <external storage>/Downloads/pos.apk.
    String filePath = localFile.getAbsolutePath() + "/" + fileName;
    activity.upgradeTask = new DownloadFileTask(activity);
    activity.upgradeTask.execute(filePath, downloadUrl);
  }
  
  final ScanSaleActivity activity;
}
