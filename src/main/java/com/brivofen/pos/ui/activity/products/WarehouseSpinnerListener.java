/*
 * Spinner listener that copies the selected warehouse's serverId into the parent's stock as soon
 * as a row is picked, before confirm is pressed. Clearing the selection leaves the stock
 * unchanged.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;
import android.widget.AdapterView;

final class WarehouseSpinnerListener implements AdapterView.OnItemSelectedListener {
  final com.brivofen.pos.ui.activity.products.StockEditSubscriber parent;

  WarehouseSpinnerListener(com.brivofen.pos.ui.activity.products.StockEditSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
      long id) {
    parent.stock.warehouseId = parent.activity.warehouses.get(position).serverId;
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {
  }
}
