package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * When the dialog closes, tells the sale fragment no dialog is showing. Does nothing without a
 * fragment.
 */
final class ResumeDismissListener implements DialogInterface.OnDismissListener {
   final SaleActivity activity;

   ResumeDismissListener(SaleActivity activity) {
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
