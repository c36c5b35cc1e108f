/*
 * Handles the result of the keypad product entry dialog. A quantity above zero becomes a new
 * Product added to the sale. Select and cancel both return focus to the auto text field, and
 * select its text, only while the scan keyboard icon is still clickable.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.app.Dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.KeypadDialogListener;
import com.brivofen.pos.ui.dialog.QuickSaleResult;

final class ProductInputDialogListener implements KeypadDialogListener {
    final WholesaleActivity activity;

    ProductInputDialogListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectClick(Dialog dialog, QuickSaleResult quickSaleResult) {
        // An empty value or a bare "." is skipped before parsing, because Double.parseDouble
        // throws on both.
        if (!(StringUtils.isEmpty(quickSaleResult.quantity) || quickSaleResult.quantity.equals("."))) {
            if (StringUtils.isEmpty(quickSaleResult.quantity)) {
                quickSaleResult.quantity = "0";
            }
            double quantity = Double.parseDouble(quickSaleResult.quantity);
            // A zero or negative amount adds nothing, but focus handling below still runs.
            if (quantity > 0.0d) {
                Product p = new Product();
                p.productNumber = quickSaleResult.productNumber;
                // An empty title falls back to the product number, so the line always has a label.
                p.title1 = !StringUtils.isEmpty(quickSaleResult.title) ? quickSaleResult.title : quickSaleResult.productNumber;
                // The parsed keypad amount is stored as the product's unit price.
                p.unitPrice = quantity;
                this.activity.addProductToSale(p);
            }
        }
        // ScanKeyboardClickListener sets this icon unclickable, so after it has run the field does
        // not take focus back.
        if (this.activity.ivScanKeyboard.isClickable()) {
            this.activity.autoTextView.requestFocus();
            this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
        }
    }

    @Override
    public void onCancelClick() {
        if (this.activity.ivScanKeyboard.isClickable()) {
            this.activity.autoTextView.requestFocus();
            this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
        }
    }
}
