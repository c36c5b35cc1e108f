/*
 * Receives the keypad dialog's results. A confirmed entry becomes an ad hoc Product whose unit
 * price is the entered value, and it goes to the activity's onProductSelected. After both cancel
 * and select, focus returns to the search field with its text selected, but only while the scan
 * keyboard button is clickable.
 */
package com.brivofen.pos.ui.activity.main;

import android.app.Dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.KeypadDialogListener;
import com.brivofen.pos.ui.dialog.QuickSaleResult;

final class KeypadDialogCallback implements KeypadDialogListener {
   final SaleActivity activity;

   KeypadDialogCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancelClick() {
      if(this.activity.ivScanKeyboard.isClickable()) {
         this.activity.autoTextView.requestFocus();
         this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
      }

   }

   @Override
   public final void onSelectClick(Dialog dialog, QuickSaleResult result) {
      // Blank input and a lone decimal point are skipped, since parseDouble would throw on ".".
      if(!StringUtils.isEmpty(result.quantity) && !result.quantity.equals(".")) {
         if(StringUtils.isEmpty(result.quantity)) {
            result.quantity = "0";
         }

         // The keypad's quantity string becomes the unit price; for example "2.5" gives 2.5, while
         // zero or a negative value adds nothing.
         double price = Double.parseDouble(result.quantity);
         if(price > 0.0D) {
            Product product = new Product();
            product.productNumber = result.productNumber;
            String title;
            // Without a title, the product number doubles as the display title.
            if(!StringUtils.isEmpty(result.title)) {
               title = result.title;
            } else {
               title = result.productNumber;
            }

            product.title1 = title;
            product.unitPrice = price;
            this.activity.onProductSelected(product);
         }
      }

      // Runs after every select, including skipped entries, and selects the whole text so the next
      // input replaces it.
      if(this.activity.ivScanKeyboard.isClickable()) {
         this.activity.autoTextView.requestFocus();
         this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
      }

   }
}
