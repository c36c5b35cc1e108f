/*
 * Updates the discount and reduce fields while the user types a price, comparing that price with
 * the item's basePrice. For example, base 20 with price 15 gives reduce 5 and discount 5 / 20 ×
 * 100 = 25. The price field itself and the item are left as they are.
 */
package com.priratix.meal.dialog;

import android.widget.EditText;

import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.widget.TextChangeWatcher;
import com.priratix.meal.bean.PriceInfo;

final class SalePriceTextWatcher extends TextChangeWatcher {

    final SaleDialog dialog;
    final EditText priceField;
    final EditText discountField;
    final EditText reduceField;

    SalePriceTextWatcher(SaleDialog dialog, EditText priceField, EditText discountField, EditText reduceField) {
        super();
        this.dialog = dialog;
        this.priceField = priceField;
        this.discountField = discountField;
        this.reduceField = reduceField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int end) {
        // Reacts only while the price field is bound to the keyboard. Writes into this field from
        // the other watchers therefore do not loop back.
        if (this.priceField != this.dialog.keyBoard.getEditText()) {
            return;
        }

        double price = SaleDialog.parseAmount(this.priceField);
        PreSaleItem preSaleItem = this.dialog.item;
        PriceInfo item = new PriceInfo();
        item.basePrice = preSaleItem.basePrice;
        item.soPrice = price;
        double discount = 0.0D;
        double reduce = 0.0D;

        // A price at or above the base gives 0 for both reduce and discount. No markup is shown.
        if (item.soPrice < item.basePrice) {
            reduce = MathExtend.subtract(item.basePrice, item.soPrice);
            discount = MoneyFormat.formatDigit(MathExtend.multiply(MathExtend.divide(reduce, item.basePrice), 100.0D));
        }

        item.reduce = reduce;
        item.discount = discount;
        this.discountField.setText(MoneyFormat.formatDouble(item.discount));
        this.reduceField.setText(SaleDialog.formatMoney(dialog, item.reduce));
    }
}
