package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * Clears the fragment's dialog-showing flag when the spec dialog closes.
 */
final class SpecDialogDismissListener implements DialogInterface.OnDismissListener {
    final WholesaleActivity activity;

    SpecDialogDismissListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setDialogShowing(false);
        }
    }
}
