package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * Closing the dialog needs nothing more: the sale fragment keeps no dialog-showing flag.
 */
final class SpecDialogDismissListener implements DialogInterface.OnDismissListener {
    final WholesaleActivity activity;

    SpecDialogDismissListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
