/*
 * On click it selects a pay type, using the pay mode that is highlighted, or the adapter's default
 * when the highlighted mode has PayId 0.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceDefaultPayClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalanceDefaultPayClickListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {
        int payId = fragment.payModeAdapter.getSelectedItem().PayId;
        // PayId 0 is treated as no usable selection, so the adapter's default id is used instead.
        if (payId == 0) {
            payId = fragment.payModeAdapter.getDefaultPayId();
        }
        fragment.selectPayType(payId);
    }
}
