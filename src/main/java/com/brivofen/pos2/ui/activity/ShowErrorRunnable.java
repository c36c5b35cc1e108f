/*
 * Posted by PdfPrintTask when rendering or printing throws. It shows the exception message as a
 * toast and then closes the progress dialog on the UI thread.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.ToastUtil;

final class ShowErrorRunnable implements Runnable {

    final PdfPrintTask renderTask;
    final Exception error;

    ShowErrorRunnable(PdfPrintTask renderTask, Exception error) {
        this.renderTask = renderTask;
        this.error = error;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(renderTask.activity.mActivity, error.getMessage());
        renderTask.activity.progressDialog.dismiss();
    }
}
