/*
 * Key listener on the product search field that turns Enter on key-up into a direct sale line. The
 * trimmed text becomes the product number of a new PreSaleItem with quantity 1, unit number 1 and
 * price 0, which goes to directAddSale. The field is then cleared but keeps the entered code as
 * its hint.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class ProductNumberKeyListener implements View.OnKeyListener {
    final SaleArtPriceActivity activity;

    ProductNumberKeyListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any key but a digit hides the system keyboard, so only digits keep it open.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            UIHelper.hideSystemKeyBoard(this.activity.autoTextView);
        }
        // Only key-up counts, so one key press adds at most one item.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
                    // Trimmed so leading or trailing spaces never reach the product number; blank
                    // input adds no line.
                    String as = this.activity.autoTextView.getText().toString().trim();
                    if (!StringUtils.isEmpty(as)) {
                        // The hint is set before the text is cleared, so the last code stays
                        // visible in the empty field.
                        this.activity.autoTextView.setHint(as);
                        this.activity.autoTextView.getText().clear();
                        this.activity.autoTextView.clearFocus();
                        PreSaleItem preSaleModel = new PreSaleItem();
                        preSaleModel.productNumber = as;
                        // The line starts at price 0, with one of one unit; these are the only
                        // values directAddSale receives besides the product number.
                        preSaleModel.price = 0.0d;
                        preSaleModel.number = 1.0d;
                        preSaleModel.unitNumber = 1.0d;
                        this.activity.directAddSale(preSaleModel);
                        break;
                    }
                    break;
            }
        }
        // Returns false so the field still handles the key itself.
        return false;
    }
}
