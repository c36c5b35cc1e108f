/*
 * Forwards a click to the fragment's settleOrder, so the whole settlement flow for this button
 * lives in the fragment.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class FiscalSettleClickListener implements View.OnClickListener {
    private final BalanceDialogFragment fragment;

    FiscalSettleClickListener(BalanceDialogFragment balanceDialogFragment) {
        fragment = balanceDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.settleOrder();
    }
}
