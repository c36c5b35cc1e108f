/*
 * Closes the dialog whose button was clicked, leaving the fragment and its order state unchanged.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BalanceDialogFragment fragment;

    DismissDialogClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
