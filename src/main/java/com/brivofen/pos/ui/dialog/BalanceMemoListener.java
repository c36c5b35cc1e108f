package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.adapter.OnMemoSelectedListener;

/**
 * Adds the tapped memo's amount to whichever payment field has focus. The cash field is checked
 * before the card field, and with neither focused the tap does nothing.
 */
final class BalanceMemoListener implements OnMemoSelectedListener {
  final BalanceDialogFragment fragment;

  BalanceMemoListener(BalanceDialogFragment paramBalanceDialogFragment) {
    fragment = paramBalanceDialogFragment;
  }

  @Override
  public final void onMemoSelected(HandyMemoBean paramHandyMemoBean) {
    if (fragment.finPayInput.hasFocus()) {
      Double localDouble1 = BalanceDialogFragment.parseEditAmount(fragment.finPayInput);
      // An empty memo counts as 0, and a non-numeric one makes parseDouble throw. For example,
      // 12.5 in the field plus memo "7" gives 19.5 before formatting.
      Double localDouble2 = Double.valueOf(Double.parseDouble(StringUtils.isEmpty(paramHandyMemoBean.memo) ? "0" : paramHandyMemoBean.memo));
      fragment.finPayInput.setText(MoneyFormat.formatDigitToStr(localDouble1 + localDouble2));
      // Selecting the whole sum lets the next keystroke replace it.
      fragment.finPayInput.selectAll();
      return;
    }
    if (fragment.cardPayInput.hasFocus()) {
      Double localDouble1 = BalanceDialogFragment.parseEditAmount(fragment.cardPayInput);
      Double localDouble2 = Double.valueOf(Double.parseDouble(StringUtils.isEmpty(paramHandyMemoBean.memo) ? "0" : paramHandyMemoBean.memo));
      fragment.cardPayInput.setText(MoneyFormat.formatDigitToStr(localDouble1 + localDouble2));
      fragment.cardPayInput.selectAll();
      return;
    }
  }
}
