/*
 * Stateless dialog button handler shared through INSTANCE, which the private constructor keeps as
 * the only instance; a click forwards the dialog to ProductDetailActivity.cancelDialog.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class StaticDetailDialogCancelListener implements DialogInterface.OnClickListener {
  private StaticDetailDialogCancelListener() {
  }

  static final DialogInterface.OnClickListener INSTANCE = new com.brivofen.pos.ui.activity.products.StaticDetailDialogCancelListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ProductDetailActivity.cancelDialog(dialog);
  }
}
