package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * Clears the dialog-showing flag on saleFragment once a dialog closes; no effect while the
 * fragment is absent.
 */
final class MainDismissListener implements DialogInterface.OnDismissListener {
  final SaleOnlyPriceActivity activity;

  MainDismissListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.saleFragment != null) {
      this.activity.saleFragment.setDialogShowing(false);
    }

  }
}
