/*
 * Mirror of the card watcher: after each edit it takes finPayInput's value and writes the amount
 * still owed into cardPayInput. It acts only while cardInputActive is false, so it never runs
 * together with the card watcher.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.MoneyFormat;

final class BalanceCashTextWatcher implements TextWatcher {
    final BalanceDialogFragment fragment;

    BalanceCashTextWatcher(BalanceDialogFragment dialog) {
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
        double cash = BalanceDialogFragment.parseEditAmount(fragment.finPayInput);
        // Remainder is payable minus vouchers minus cash. For example, 100 payable, 0 voucher and
        // 60 cash puts 40 into cardPayInput.
        double value = fragment.payableTotal - fragment.voucherTotal - cash;
        if (!fragment.cardInputActive) {
            if (value > 0.0) {
                fragment.cardPayInput.setText(MoneyFormat.formatDouble(value));
            } else if (value == 0.0) {
                fragment.cardPayInput.setText("");
            } else if (value < 0.0) {
                fragment.cardPayInput.setText("");
            }
        }
    }
}
