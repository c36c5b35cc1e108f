/*
 * Rebuilds the balance dialog's payable order, passing true, on every edit of a watched field; the
 * before-change and on-change hooks do nothing.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class BalanceTextWatcher implements TextWatcher {
  final BalanceDialogFragment fragment;

  BalanceTextWatcher(BalanceDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Runs after each change, so every keystroke triggers a full rebuild.
   */
  public final void afterTextChanged(Editable s) {
    fragment.buildPayableOrder(true);
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
