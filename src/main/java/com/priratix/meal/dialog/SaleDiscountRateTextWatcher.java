/*
 * Recomputes the sale dialog's price and reduce fields while the user types a discount percentage,
 * always working from the item's basePrice. For example, base 20 with discount 15 gives price 20 ×
 * 0.85 = 17 and reduce 3. The fields' text is changed, but the item itself is not.
 */
package com.priratix.meal.dialog;

import android.widget.EditText;

import com.brivofen.core.util.MathExtend;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.widget.TextChangeWatcher;
import com.priratix.meal.bean.PriceInfo;

/**
 * Discount field, reduce field and price field watched or written by this watcher.
 */
final class SaleDiscountRateTextWatcher extends TextChangeWatcher {
    final SaleDialog dialog;
    final EditText rateField;
    final EditText priceField;
    final EditText reduceField;

    SaleDiscountRateTextWatcher(SaleDialog dialog, EditText discountField, EditText reduceField, EditText priceField) {
        super();
        this.dialog = dialog;
        this.rateField = discountField;
        this.reduceField = reduceField;
        this.priceField = priceField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int end) {
        // Returns early unless this field is the one bound to the keyboard. Text that the price or
        // reduce watchers write into it therefore does not trigger a recompute back into their own
        // fields.
        if (this.rateField != this.dialog.keyBoard.getEditText()) {
            return;
        }

        double discount = SaleDialog.parseAmount(this.rateField);
        PreSaleItem preSaleItem = this.dialog.item;
        PriceInfo item = new PriceInfo();
        item.basePrice = preSaleItem.basePrice;
        item.soPrice = item.basePrice;

        // A zero or negative rate leaves the price at the base, so reduce is 0.
        if (discount > 0.0D) {
            item.soPrice = item.basePrice * (1.0D - 0.01D * discount);
        }

        item.reduce = MathExtend.subtract(item.basePrice, item.soPrice);
        this.reduceField.setText(SaleDialog.formatMoney(dialog, item.reduce));
        this.priceField.setText(SaleDialog.formatMoney(dialog, item.soPrice));
    }
}
