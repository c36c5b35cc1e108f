package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * Closing the dialog needs nothing more: the sale fragment keeps no dialog-showing flag.
 */
final class WholesaleDismissListener implements DialogInterface.OnDismissListener {
    final WholesaleActivity activity;

    WholesaleDismissListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
