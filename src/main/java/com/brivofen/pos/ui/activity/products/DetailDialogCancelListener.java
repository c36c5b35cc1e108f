/*
 * Dialog button handler that passes the clicked dialog to the activity's submitAndFinish; which
 * button was pressed is ignored.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class DetailDialogCancelListener implements DialogInterface.OnClickListener {
  private final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  DetailDialogCancelListener(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.submitAndFinish(dialog);
  }
}
