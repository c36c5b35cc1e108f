/*
 * Click handler that calls openDrawer on the BalanceDialogFragment it was built with.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class OpenCashBoxClickListener implements View.OnClickListener {

    private final BalanceDialogFragment fragment;

    OpenCashBoxClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openDrawer();
    }
}
