/*
 * Text watcher for the quantity field of the stock edit dialog. After each edit it shows the typed
 * quantity minus the stock's numberOld, formatted by MoneyFormat, in the change label.
 */
package com.brivofen.pos.ui.activity.products;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class StockDifferenceWatcher implements TextWatcher {
  final com.brivofen.pos.ui.activity.products.StockEditSubscriber parent;

  final EditText numberText;

  final TextView changeText;

  StockDifferenceWatcher(com.brivofen.pos.ui.activity.products.StockEditSubscriber parent,
      EditText numberText, TextView changeText) {
    this.parent = parent;
    this.numberText = numberText;
    this.changeText = changeText;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    try {
      String number = numberText.getText().toString();
      // An emptied field counts as 0, so deleting everything against an old 5 shows -5.
      if (StringUtils.isEmpty(number)) {
        number = "0";
      }
      double difference = Double.parseDouble(number) - parent.stock.numberOld;
      changeText.setText(MoneyFormat.formatDouble(difference));
    } catch (Exception e) {
      // Text that does not parse, such as a lone minus sign, is logged under the activity tag, and
      // the label keeps its previous value.
      Logger.e(parent.activity.tag, e.getMessage());
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
