/*
 * Checks whether vouchers plus the card amount go past the payable total, while card input is
 * active. An exact match empties finPayInput. An overage shows a warning and, when no voucher is
 * applied, resets the card amount to the full payable total. A shortfall changes nothing here.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class BalanceChangeTextWatcher implements TextWatcher {
    final BalanceDialogFragment fragment;

    BalanceChangeTextWatcher(BalanceDialogFragment dialog) {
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
        // Overage is voucher plus card minus payable. For example, 100 payable, 0 voucher and 120
        // card gives 20, which takes the warning branch.
        double value = fragment.voucherTotal + card - fragment.payableTotal;
        if (fragment.cardInputActive) {
            if (value == 0.0) {
                fragment.finPayInput.setText("");
            } else if (value > 0.0) {
                ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.pay_card_not_greater_receive));
                // The field is reset only when no voucher is applied. With vouchers present the
                // warning still shows, but the entered card amount stays as typed.
                if (fragment.voucherTotal <= 0.0) {
                    fragment.finPayInput.setText("");
                    fragment.cardPayInput.setText(MoneyFormat.formatDigitToStr(fragment.payableTotal));
                    // Selecting the restored amount means the next digit typed replaces it.
                    fragment.cardPayInput.selectAll();
                }
            }
        }
    }
}
