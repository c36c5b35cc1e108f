package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * Closing the dialog needs nothing more: the sale fragment keeps no dialog-showing flag.
 */
final class PresenterDismissListener implements DialogInterface.OnDismissListener {
   final SaleActivity activity;

   PresenterDismissListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
   }
}
