/*
 * Posted to the UI thread to set the upload dialog's progress text as a count starting at 1. For
 * example, index 0 of 3 shows "1/3".
 */
package com.brivofen.pos.ui.activity.order;

final class ProgressUpdateRunnable implements Runnable {
    final UpdateReceiptIdSubscriber subscriber;

    ProgressUpdateRunnable(final UpdateReceiptIdSubscriber updateReceiptIdSubscriber) {
        this.subscriber = updateReceiptIdSubscriber;
    }

    @Override
    public final void run() {
        this.subscriber.task.activity.uploadDialog.setProgressText(this.subscriber.index + 1 + "/" + this.subscriber.total);
    }
}
