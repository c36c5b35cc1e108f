/*
 * Posted to the UI thread after the download completes, switching the dialog text to the printing
 * message before printPdf runs.
 */
package com.brivofen.pos.ui.activity.web;

final class PrintingTextRunnable implements Runnable {
  final PdfDownloadTask task;

  PrintingTextRunnable(PdfDownloadTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.activity.progressText.setText("正在打印...");
  }
}
