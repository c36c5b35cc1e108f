/*
 * Dialog confirm button that applies a chosen quantity to a sale item. It writes the formatted
 * quantity to the editor, applies it for the fragment's current unit index, and submits the item
 * at its list position.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.widget.NumericEditor;

final class QuantityConfirmListener implements DialogInterface.OnClickListener {
   final SaleFragment fragment;
   final NumericEditor editor;
   final double quantity;
   final PreSaleItem item;
   final int position;

   QuantityConfirmListener(SaleFragment fragment, NumericEditor editor, double quantity, PreSaleItem item, int position) {
      this.fragment = fragment;
      this.editor = editor;
      this.quantity = quantity;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.editor.setValue(MoneyFormat.formatDouble(this.quantity));
      // The quantity is applied to the item before submitItem, so the submitted item already
      // carries it.
      SaleFragment.applyNumber(this.fragment.unitIndex, this.quantity, this.item);
      this.fragment.submitItem(this.item, this.position);
   }
}
