package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Click handler that calls openDrawer on the balance fragment; it does not dismiss the dialog.
 */
final class BalanceDialogCloseListener implements View.OnClickListener {

    private final BalanceDialogFragment fragment;

    BalanceDialogCloseListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openDrawer();
    }
}
