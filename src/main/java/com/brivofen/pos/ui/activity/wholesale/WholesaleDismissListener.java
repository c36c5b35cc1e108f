package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * Clears the fragment's dialog-showing flag when the dialog closes.
 */
final class WholesaleDismissListener implements DialogInterface.OnDismissListener {
    final WholesaleActivity activity;

    WholesaleDismissListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setDialogShowing(false);
        }
    }
}
