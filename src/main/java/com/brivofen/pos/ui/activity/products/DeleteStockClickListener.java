/*
 * Neutral-button handler that removes the stock row at the parent's position from the activity's
 * adapter, refreshes the list and then dismisses the dialog.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class DeleteStockClickListener implements DialogInterface.OnClickListener {
  final com.brivofen.pos.ui.activity.products.StockEditSubscriber parent;

  DeleteStockClickListener(com.brivofen.pos.ui.activity.products.StockEditSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    parent.activity.stockAdapter.removeStock(parent.position);
    parent.activity.stockAdapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
