package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * Closing the dialog needs nothing more: the sale fragment keeps no dialog-showing flag.
 */
final class ReturnDismissListener implements DialogInterface.OnDismissListener {
  final SaleOnlyPriceActivity activity;

  ReturnDismissListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {

  }
}
