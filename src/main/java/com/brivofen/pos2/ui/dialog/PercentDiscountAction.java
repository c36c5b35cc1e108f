/*
 * Turns the percent typed in SaleDialog2's discount field into a price: it cuts the item's base
 * price by that percent, formats the result with SaleCurrency, writes it into the price editor and
 * highlights the editor.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SaleCurrency;

final class PercentDiscountAction implements DiscountCallback {
    final SaleDialog2 dialog;

    PercentDiscountAction(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void apply() {
        String percentStr = dialog.discountInput.getText().toString();
        // Empty input, and the bare forms ".", ".0" and "0.", count as zero percent, which leaves
        // the base price unchanged.
        if (StringUtils.isEmpty(percentStr)) {
            percentStr = "0";
        }
        if (percentStr.equalsIgnoreCase(".") || percentStr.equalsIgnoreCase(".0") || percentStr.equalsIgnoreCase("0.")) {
            percentStr = "0";
        }
        double percent = 0.0;
        // Text that cannot be parsed leaves percent at 0.0, so the undiscounted base price is
        // written.
        try {
            percent = Double.parseDouble(percentStr);
        } catch (NumberFormatException e) {

        }
        double basePrice = dialog.saleItem.basePrice;
        double discountPrice = basePrice;
        // Only 0 < percent <= 100 applies. For example, 20 on a base of 50.00 gives (100 - 20) *
        // 50.00 * 0.01 = 40.00, while 0 or 150 keep 50.00.
        if (percent > 0 && percent <= 100) {
            discountPrice = (100 - percent) * basePrice * 0.01;
        }
        dialog.priceEditor.getEditText().setText(SaleCurrency.getInstance().formatDecimal(discountPrice));
        dialog.priceEditor.markHighlighted();
    }
}
