/*
 * Posted to the UI thread by the download task once a positive content length is known, switching
 * the dialog text to the downloading message.
 */
package com.brivofen.pos.ui.activity.web;

final class DownloadingTextRunnable implements Runnable {
  final PdfDownloadTask task;

  DownloadingTextRunnable(PdfDownloadTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.activity.progressText.setText("发票下载中...");
  }
}
