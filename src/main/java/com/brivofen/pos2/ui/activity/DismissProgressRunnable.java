/*
 * Closes the activity's progress dialog once the PDF print task has rendered and printed its
 * pages.
 */
package com.brivofen.pos2.ui.activity;

final class DismissProgressRunnable implements Runnable {

    final PdfPrintTask renderTask;

    DismissProgressRunnable(PdfPrintTask renderTask) {
        this.renderTask = renderTask;
    }

    @Override
    public final void run() {
        renderTask.activity.progressDialog.dismiss();
    }
}
