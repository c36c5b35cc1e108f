package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * Clears the dialog-showing flag on saleFragment when this dialog closes; nothing happens without
 * it.
 */
final class ReturnDismissListener implements DialogInterface.OnDismissListener {
  final SaleOnlyPriceActivity activity;

  ReturnDismissListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.saleFragment != null) {
      this.activity.saleFragment.setDialogShowing(false);
    }

  }
}
