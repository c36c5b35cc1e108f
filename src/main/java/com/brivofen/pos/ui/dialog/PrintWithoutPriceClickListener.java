/*
 * Click handler bound to one BalanceDialogFragment. Each click calls printWithoutPrice, with no
 * argument taken from the view.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PrintWithoutPriceClickListener implements View.OnClickListener {
  private final BalanceDialogFragment fragment;

  PrintWithoutPriceClickListener(BalanceDialogFragment fragment) {

    this.fragment = fragment;
  }

  public final void onClick(View v) {
    // The click only starts printing without prices.
    this.fragment.printWithoutPrice();
  }
}
