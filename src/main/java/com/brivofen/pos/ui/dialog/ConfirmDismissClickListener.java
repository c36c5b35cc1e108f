/*
 * Handles a click by running the fragment's settlement confirmation and then dismissing the given
 * alert dialog, so the dialog closes only after confirmSettlement returns.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class ConfirmDismissClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;
    final AlertDialog dialog;

    ConfirmDismissClickListener(BalanceDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        fragment.confirmSettlement();
        dialog.dismiss();
    }
}
