package com.brivofen.pos.ui.activity.order;

import android.content.DialogInterface;

/**
 * Any dismissal of the upload dialog marks the upload as aborted.
 */
final class OrderDismissListener implements DialogInterface.OnDismissListener {
    final OrderActivity activity;

    OrderDismissListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        OrderActivity.markUploadAborted(activity);
    }
}
