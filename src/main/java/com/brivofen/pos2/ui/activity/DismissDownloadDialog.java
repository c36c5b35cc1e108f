/*
 * Closes the progress dialog of the activity held by a download task; it is posted to the UI
 * thread when the download fails.
 */
package com.brivofen.pos2.ui.activity;

final class DismissDownloadDialog implements Runnable {

    final DownloadAndPrintTask downloadTask;

    DismissDownloadDialog(DownloadAndPrintTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final void run() {
        downloadTask.activity.progressDialog.dismiss();
    }
}
