/*
 * A click resets the fragment to cash payment through resetCashPay.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalancePayClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalancePayClickListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.resetCashPay();
    }
}
