/*
 * Stateless dialog button handler shared through INSTANCE, which the private constructor keeps as
 * the only instance; a click forwards the dialog to ProductDetailActivity.dismissAlert.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class StaticDetailDialogDismissListener implements DialogInterface.OnClickListener {
  private StaticDetailDialogDismissListener() {
  }

  static final DialogInterface.OnClickListener INSTANCE = new com.brivofen.pos.ui.activity.products.StaticDetailDialogDismissListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ProductDetailActivity.dismissAlert(dialog);
  }
}
