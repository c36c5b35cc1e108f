package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

/**
 * Closing the dialog needs nothing more: the sale fragment keeps no dialog-showing flag.
 */
final class ResumeDismissListener implements DialogInterface.OnDismissListener {
   final SaleActivity activity;

   ResumeDismissListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
   }
}
