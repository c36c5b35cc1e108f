/*
 * Runs on the UI thread after a successful order upload and sends message 0 to the activity's
 * print handler.
 */
package com.brivofen.pos.ui.activity.order;

final class SyncDoneRunnable implements Runnable {
    final UploadCallback callback;

    SyncDoneRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.task.activity.printHandler.sendEmptyMessage(0);
    }
}
