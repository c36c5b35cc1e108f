/*
 * Reads the discount field as a percent, applies it to the item's base price, and writes the
 * result to the price editor as a highlighted value formatted by SaleCurrency.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SaleCurrency;

final class PercentDiscountApplyAction implements DiscountCallback {
    final SaleDialog2 dialog;

    PercentDiscountApplyAction(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void apply() {
        String percentStr = dialog.discountInput.getText().toString();
        // Empty text and the lone-dot forms ".", ".0" and "0." become "0", and a parse failure
        // also leaves 0.0; each of these falls through to the base price.
        if (StringUtils.isEmpty(percentStr)) {
            percentStr = "0";
        }
        if (percentStr.equalsIgnoreCase(".") || percentStr.equalsIgnoreCase(".0") || percentStr.equalsIgnoreCase("0.")) {
            percentStr = "0";
        }
        double percent = 0.0;
        try {
            percent = Double.parseDouble(percentStr);
        } catch (NumberFormatException e) {

        }
        double basePrice = dialog.saleItem.basePrice;
        double discountPrice = basePrice;
        // The discount applies only within (0, 100]. For example, 12.5 on a base of 80.00 gives
        // (100.0 - 12.5) * 80.00 * 0.01 = 70.00, and 100 gives 0.00.
        if (percent > 0 && percent <= 100) {
            discountPrice = (100.0 - percent) * basePrice * 0.01;
        }
        dialog.priceEditor.getEditText().setText(SaleCurrency.getInstance().formatDecimal(discountPrice));
        dialog.priceEditor.markHighlighted();
    }
}
