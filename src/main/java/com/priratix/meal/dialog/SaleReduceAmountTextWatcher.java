package com.priratix.meal.dialog;

import android.widget.EditText;

import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.widget.TextChangeWatcher;
import com.priratix.meal.bean.PriceInfo;

/**
 * Updates the discount and price fields while the user types a reduce amount, working from the
 * item's basePrice. For example, base 20 with reduce 4 gives price 16 and discount 4 / 20 × 100 =
 * 20. The item is not changed.
 */
final class SaleReduceAmountTextWatcher extends TextChangeWatcher {
    final SaleDialog dialog;
    final EditText discountField;
    final EditText priceField;
    final EditText reduceField;

    SaleReduceAmountTextWatcher(SaleDialog dialog, EditText reduceField, EditText discountField, EditText priceField) {
        super();
        this.dialog = dialog;
        this.reduceField = reduceField;
        this.discountField = discountField;
        this.priceField = priceField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int end) {
        // Skips updates unless the reduce field is bound to the keyboard, so text set by the other
        // watchers does not loop back.
        if (this.reduceField != this.dialog.keyBoard.getEditText()) {
            return;
        }

        double reduceValue = SaleDialog.parseAmount(this.reduceField);
        PreSaleItem preSaleItem = this.dialog.item;
        PriceInfo item = new PriceInfo();
        item.basePrice = preSaleItem.basePrice;
        item.soPrice = item.basePrice;

        // A zero or negative reduce keeps the price at the base, and the next line then gives a
        // discount of 0.
        if (reduceValue > 0.0D) {
            item.soPrice = MathExtend.subtract(item.basePrice, reduceValue);
        }

        item.discount = item.soPrice < item.basePrice ? MoneyFormat.formatDigit(MathExtend.multiply(MathExtend.divide(reduceValue, item.basePrice), 100.0D)) : 0.0D;
        this.discountField.setText(MoneyFormat.formatDouble(item.discount));
        this.priceField.setText(SaleDialog.formatMoney(dialog, item.soPrice));
    }
}
