/*
 * Sets the activity's status text to the downloading message; DownloadAndPrintTask posts it to the
 * UI thread once the transfer starts.
 */
package com.brivofen.pos2.ui.activity;

final class ShowDownloadingText implements Runnable {

    final DownloadAndPrintTask downloadTask;

    ShowDownloadingText(DownloadAndPrintTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final void run() {
        downloadTask.activity.statusText.setText("下载中...");
    }
}
