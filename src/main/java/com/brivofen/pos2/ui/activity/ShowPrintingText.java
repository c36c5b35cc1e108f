/*
 * Sets the activity's status text to the printing message after DownloadAndPrintTask has saved the
 * whole file.
 */
package com.brivofen.pos2.ui.activity;

final class ShowPrintingText implements Runnable {

    final DownloadAndPrintTask downloadTask;

    ShowPrintingText(DownloadAndPrintTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final void run() {
        downloadTask.activity.statusText.setText("正在打印...");
    }
}
