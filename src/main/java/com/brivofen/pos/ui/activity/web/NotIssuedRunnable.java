/*
 * Posted to the UI thread when the download produced no file: it closes the progress dialog, then
 * toasts that no invoice has been issued yet.
 */
package com.brivofen.pos.ui.activity.web;

import com.brivofen.core.util.ToastUtil;

final class NotIssuedRunnable implements Runnable {
  final PdfDownloadTask task;

  NotIssuedRunnable(PdfDownloadTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.activity.progressDialog.dismiss();
    ToastUtil.getInstance().showToast(task.activity.mActivity, "未开票。请先生成发票");
  }
}
