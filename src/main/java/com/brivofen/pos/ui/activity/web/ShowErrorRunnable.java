/*
 * Posted to the UI thread when a print run throws: it toasts the exception's message, which can be
 * null for some exceptions, then closes the progress dialog.
 */
package com.brivofen.pos.ui.activity.web;

import com.brivofen.core.util.ToastUtil;

final class ShowErrorRunnable implements Runnable {
  final PdfPrintTask task;

  final Exception exception;

  ShowErrorRunnable(PdfPrintTask task, Exception exception) {
    this.task = task;
    this.exception = exception;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().showToast(task.activity.mActivity, exception.getMessage());
    task.activity.progressDialog.dismiss();
  }
}
