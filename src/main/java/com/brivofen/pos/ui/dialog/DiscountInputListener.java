/*
 * Recomputes the sale item's price each time the discount field changes. It reads the field's text
 * as a percentage, applies it to the item's base price and writes the formatted result into the
 * price editor, selecting it so the next entry replaces it.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SaleCurrency;

final class DiscountInputListener implements OnDataChangedListener {
    final SaleProductDialogFragment dialog;

    DiscountInputListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDataChanged() {
        String discountValStr = dialog.discountEdit.getText().toString();
        // An empty field counts as no discount.
        if (StringUtils.isEmpty(discountValStr)) {
            discountValStr = "0";
        }
        // A lone point, or a point with a single zero, counts as zero.
        if (discountValStr.equalsIgnoreCase(".")
                || discountValStr.equalsIgnoreCase(".0")
                || discountValStr.equalsIgnoreCase("0.")) {
            discountValStr = "0";
        }
        double discountVal = 0;
        // Any other text that will not parse leaves discountVal at 0, so the price falls back to
        // the full base price.
        try {
            discountVal = Double.parseDouble(discountValStr);
        } catch (NumberFormatException e) {

        }
        double bp = dialog.saleItem.basePrice;
        double discountTotal = bp;
        // discount is a percentage off the base price
        if (discountVal < 100) {
            // Example: base 50 with discount 20 gives 50 * 80 * 0.01 = 40. A value of 100 or more
            // skips this step and keeps the full base price.
            discountTotal = bp * (100 - discountVal) * 0.01;
        }
        dialog.priceEditor.getEditText().setText(SaleCurrency.getInstance().formatDecimal(discountTotal));
        // Selecting all lets the next typed value overwrite the computed price.
        dialog.priceEditor.selectAll();
    }
}
