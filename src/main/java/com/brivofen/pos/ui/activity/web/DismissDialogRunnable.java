/*
 * Posted to the UI thread by a print run that finished without an exception, to close the
 * activity's progress dialog.
 */
package com.brivofen.pos.ui.activity.web;

final class DismissDialogRunnable implements Runnable {
  final PdfPrintTask task;

  DismissDialogRunnable(PdfPrintTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.activity.progressDialog.dismiss();
  }
}
