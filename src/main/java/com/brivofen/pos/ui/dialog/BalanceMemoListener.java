/*
 * Adds the amount from a picked memo to whichever payment input of the balance dialog has focus,
 * then selects the new text so the next keypress replaces it.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.adapter.OnMemoSelectedListener;

final class BalanceMemoListener implements OnMemoSelectedListener {
  final BalanceDialogFragment fragment;

  BalanceMemoListener(BalanceDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onMemoSelected(HandyMemoBean memo) {
    // finPayInput is checked first, and if neither input has focus the memo is ignored.
    if (fragment.finPayInput.hasFocus()) {
      Double amount = BalanceDialogFragment.parseEditAmount(fragment.finPayInput);
      // An empty memo counts as 0, and a memo that is not a number makes parseDouble throw. For
      // example, a field of 12.5 and a memo of "10" give 22.5 before formatting.
      Double memoAmount = Double.valueOf(Double.parseDouble(StringUtils.isEmpty(memo.memo) ? "0" : memo.memo));
      fragment.finPayInput.setText(MoneyFormat.formatDigitToStr(amount + memoAmount));
      fragment.finPayInput.selectAll();
      return;
    }
    if (fragment.cardPayInput.hasFocus()) {
      Double amount = BalanceDialogFragment.parseEditAmount(fragment.cardPayInput);
      Double memoAmount = Double.valueOf(Double.parseDouble(StringUtils.isEmpty(memo.memo) ? "0" : memo.memo));
      fragment.cardPayInput.setText(MoneyFormat.formatDigitToStr(amount + memoAmount));
      fragment.cardPayInput.selectAll();
      return;
    }
  }
}
