package com.brivofen.pos.ui.activity.order;

import android.content.DialogInterface;

/**
 * Forwards any dismissal of the dialog to handleDialogDismiss.
 */
final class OrderDismissListener implements DialogInterface.OnDismissListener {
    final OrderActivity activity;

    OrderDismissListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        activity.handleDialogDismiss();
    }
}
