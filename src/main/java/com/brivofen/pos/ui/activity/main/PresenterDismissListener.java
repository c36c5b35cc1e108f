package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * When the dialog closes, tells the sale fragment that no dialog is showing. Does nothing while
 * there is no fragment.
 */
final class PresenterDismissListener implements DialogInterface.OnDismissListener {
   final SaleActivity activity;

   PresenterDismissListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      if (this.activity.saleFragment != null) {
         this.activity.saleFragment.setDialogShowing(false);
         return;
      }
   }
}
