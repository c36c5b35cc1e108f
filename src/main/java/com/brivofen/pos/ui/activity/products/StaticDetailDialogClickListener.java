/*
 * Stateless dialog button handler shared through INSTANCE, which the private constructor keeps as
 * the only instance; a click forwards the dialog to ProductDetailActivity.closeDialog.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class StaticDetailDialogClickListener implements DialogInterface.OnClickListener {
  private StaticDetailDialogClickListener() {
  }

  static final DialogInterface.OnClickListener INSTANCE = new com.brivofen.pos.ui.activity.products.StaticDetailDialogClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ProductDetailActivity.closeDialog(dialog);
  }
}
