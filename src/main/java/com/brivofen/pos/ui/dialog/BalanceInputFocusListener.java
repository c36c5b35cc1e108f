/*
 * On gaining focus it re-selects the current pay type, falling back to the default when PayId is
 * 0. On losing focus it switches to cash input and selects all of finPayInput.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceInputFocusListener implements View.OnFocusChangeListener {
    final BalanceDialogFragment fragment;

    BalanceInputFocusListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // This uses the same fallback as the default pay click listener: PayId 0 becomes the
            // adapter's default id.
            int payId = fragment.payModeAdapter.getSelectedItem().PayId;
            if (payId == 0) {
                payId = fragment.payModeAdapter.getDefaultPayId();
            }
            fragment.selectPayType(payId);
            return;
        }
        // Clearing the flag lets the cash watcher fill the card field and stops the card watchers.
        fragment.cardInputActive = false;
        fragment.finPayInput.selectAll();
    }
}
