/*
 * Keeps finPayInput in step with the card amount: after each edit it takes cardPayInput's value
 * and writes whatever is still owed into finPayInput. It reads and writes the fragment's fields
 * directly. It acts only while cardInputActive is true, a flag that the focus listeners set.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.MoneyFormat;

final class BalanceCardTextWatcher implements TextWatcher {
    final BalanceDialogFragment fragment;

    BalanceCardTextWatcher(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        double card = BalanceDialogFragment.parseEditAmount(fragment.cardPayInput);
        // Remainder is payable minus vouchers minus card. For example, 100 payable, 20 voucher and
        // 50 card leaves 30, which is shown formatted in finPayInput.
        double value = fragment.payableTotal - fragment.voucherTotal - card;
        // The cash watcher does the mirror job only when this flag is false, so at most one of the
        // two fills the other field at a time.
        if (fragment.cardInputActive) {
            if (value > 0.0) {
                fragment.finPayInput.setText(MoneyFormat.formatDouble(value));
            } else if (value == 0.0) {
                fragment.finPayInput.setText("");
            } else if (value < 0.0) {
                fragment.finPayInput.setText("");
            }
        }
    }
}
