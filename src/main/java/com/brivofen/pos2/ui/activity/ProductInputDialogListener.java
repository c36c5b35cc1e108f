/*
 * Turns a keypad quick-sale entry into an ad hoc Product and hands it to the activity. The typed
 * quantity text is parsed as the unit price, and only a value above zero creates a product;
 * cancelling does nothing.
 */
package com.brivofen.pos2.ui.activity;

import android.app.Dialog;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.KeypadDialogListener;
import com.brivofen.pos.ui.dialog.QuickSaleResult;

final class ProductInputDialogListener implements KeypadDialogListener {
    final ScanSaleActivity activity;
    /**
     * When true, the product also gets title2, which falls back to the formatted price.
     */
    final boolean useSecondTitle;

    ProductInputDialogListener(ScanSaleActivity activity, boolean useSecondTitle) {
        this.activity = activity;
        this.useSecondTitle = useSecondTitle;
    }

    @Override
    public void onSelectClick(Dialog dialog, QuickSaleResult item) {
        // An empty entry or a lone decimal point is rejected before parsing, since
        // Double.parseDouble would throw on ".".
        if (!StringUtils.isEmpty(item.quantity) && !item.quantity.equals(".")) {
            double price;
            if (StringUtils.isEmpty(item.quantity)) {
                item.quantity = "0";
            }
            // The quantity text becomes the unit price, e.g. entering 12.5 creates a product
            // priced 12.5, while entering 0 creates nothing.
            price = Double.parseDouble(item.quantity);
            if (price > 0) {
                Product product = new Product();
                product.productNumber = item.productNumber;
                // Without a title, the product number is used as the name.
                product.title1 = StringUtils.isEmpty(item.title) ? item.productNumber : item.title;
                if (useSecondTitle) {
                    product.title2 = StringUtils.isEmpty(item.secondaryTitle) ? MoneyFormat.formatDouble(price) : item.secondaryTitle;
                }
                product.unitPrice = price;
                // The packing sizes are all set to 1 and the two flags to fixed strings before the
                // product is passed on.
                product.packingBox = 1;
                product.packingBigBag = 1;
                product.packingBag = 1;
                product.priceChangeability = "Changeable";
                product.salability = "Salable";
                activity.onProductSelected(product);
            }
        }
    }

    @Override public void onCancelClick() {
    }
}
