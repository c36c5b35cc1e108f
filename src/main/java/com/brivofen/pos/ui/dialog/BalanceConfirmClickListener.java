package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceConfirmClickListener implements View.OnClickListener {
  private final BalanceDialogFragment fragment;

  BalanceConfirmClickListener(BalanceDialogFragment fragment) {

    this.fragment = fragment;
  }

  public final void onClick(View v) {
    // The click only starts printing without prices.
    this.fragment.printWithoutPrice();
  }
}
