/*
 * Dialog button handler that passes the clicked dialog to the activity's submitAndStay, where
 * DetailDialogCancelListener routes to submitAndFinish; the button index is ignored.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class DetailDialogClickListener implements DialogInterface.OnClickListener {
  private final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  DetailDialogClickListener(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.submitAndStay(dialog);
  }
}
