/*
 * Positive-button handler for the stock edit dialog. It copies the zone, quantity, color, size and
 * selected warehouse from the dialog views into the parent's stock. It marks the stock as checked
 * when the quantity differs from numberOld, and it mirrors the warehouse onto the adapter row at
 * the parent's position. It then refreshes the list and closes the dialog.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Warehouse;

final class ConfirmStockClickListener implements DialogInterface.OnClickListener {
  final com.brivofen.pos.ui.activity.products.StockEditSubscriber parent;

  final EditText zoneText;

  final EditText numberText;

  final EditText colorText;

  final EditText sizeText;

  final Spinner warehouseSpinner;

  ConfirmStockClickListener(com.brivofen.pos.ui.activity.products.StockEditSubscriber parent,
      EditText zoneText, EditText numberText,
      EditText colorText, EditText sizeText,
      Spinner warehouseSpinner) {
    this.parent = parent;
    this.zoneText = zoneText;
    this.numberText = numberText;
    this.colorText = colorText;
    this.sizeText = sizeText;
    this.warehouseSpinner = warehouseSpinner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    parent.stock.warehouseZone = zoneText.getText().toString();

    // An empty quantity is saved as 0. Non-numeric text is also saved as 0.
    String number = numberText.getText().toString();
    if (StringUtils.isEmpty(number)) {
      number = "0";
    }
    try {
      parent.stock.number = Double.parseDouble(number);
    } catch (NumberFormatException e) {
      parent.stock.number = 0;
    }
    parent.stock.color = colorText.getText().toString();
    parent.stock.size = sizeText.getText().toString();
    // The spinner position indexes activity.warehouses directly. The check leaves warehouseId and
    // warehouseName unchanged when that list is empty or the position is past its end.
    int position = warehouseSpinner.getSelectedItemPosition();
    if (!ListUtils.isEmpty(parent.activity.warehouses) && position < parent.activity.warehouses.size()) {
      Warehouse warehouse = parent.activity.warehouses.get(position);
      parent.stock.warehouseId = (int) warehouse.serverId;
      parent.stock.warehouseName = warehouse.name;
    }
    // Example: a numberOld of 5 and a typed 8 give a difference of 3, so checked becomes true,
    // while retyping 5 gives 0 and clears checked.
    double difference = parent.stock.number - parent.stock.numberOld;
    parent.stock.checked = difference != 0;
    // The row is looked up in the adapter again, and only its nested warehouse, when present, gets
    // the new name and id.
    if (parent.activity.stockAdapter.getStock(parent.position).warehouse != null) {
      parent.activity.stockAdapter.getStock(parent.position).warehouse.name = parent.stock.warehouseName;
      parent.activity.stockAdapter.getStock(parent.position).warehouse.id = (int) parent.stock.warehouseId;
    }
    parent.activity.stockAdapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
