/*
 * Runs after a download finishes: closes and resets the upgrade dialog if one exists, then
 * installs the file only when the task produced one that still exists on disk.
 */
package com.brivofen.pos2.ui.activity;

import java.io.File;

final class PostDownloadRunnable implements Runnable {
  PostDownloadRunnable(DownloadFileTask task, File file) {
    this.task = task;
    this.file = file;
  }
  
  @Override
  public void run() {
    if (task.activity.upgradeDialog != null) {
      task.activity.upgradeDialog.dismiss();
      task.activity.resetUpgradeViews();
    }
    if (file != null && file.exists()) {
      task.activity.apkPath = file.getAbsolutePath();
      task.activity.installApk(task.activity.apkPath);
    }
  }
  
  final DownloadFileTask task;
  final File file;
}
