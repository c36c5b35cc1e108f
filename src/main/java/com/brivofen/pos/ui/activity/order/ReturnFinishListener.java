/*
 * Runs when a return is confirmed. It broadcasts the sales refresh action, then closes the order
 * activity through terminate with a null argument.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Intent;

import com.brivofen.pos.ui.dialog.ActionCallback;

final class ReturnFinishListener implements ActionCallback {
    final ReturnAuthCallback parent;

    ReturnFinishListener(final ReturnAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.parent.parent.activity.sendBroadcast(new Intent("kft.act.refreshSales"));
        parent.parent.parent.activity.terminate(null);
    }
}
