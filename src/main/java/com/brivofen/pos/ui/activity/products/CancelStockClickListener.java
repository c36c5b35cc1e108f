/*
 * Negative-button handler for the stock edit dialog built by StockEditSubscriber: a click only
 * dismisses the dialog, so no edited field is copied into the stock.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class CancelStockClickListener implements DialogInterface.OnClickListener {
  final com.brivofen.pos.ui.activity.products.StockEditSubscriber parent;

  CancelStockClickListener(com.brivofen.pos.ui.activity.products.StockEditSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
