package com.priratix.meal.dialog;

import android.widget.CheckBox;
import android.widget.EditText;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.label.SoundHelper;
import com.priratix.meal.widget.keyboard.KeyboardCallback;

/**
 * Commits the sale dialog's edits when the keyboard reports done. The discount, reduce, price,
 * quantity, memo and pack flag are read into dialog.item. The dialog's listener is then notified,
 * and the dialog closes.
 */
final class SaleKeyboardListener implements KeyboardCallback {

    final SaleDialog dialog;
    final CheckBox packBox;
    final EditText numberField;
    final EditText discountField;
    final EditText priceField;
    final EditText reduceField;

    SaleKeyboardListener(SaleDialog dialog, EditText discountField, EditText reduceField, EditText priceField, EditText numberField, CheckBox packBox) {
        this.dialog = dialog;
        this.discountField = discountField;
        this.reduceField = reduceField;
        this.priceField = priceField;
        this.numberField = numberField;
        this.packBox = packBox;
    }

    @Override
    public final void onDone() {

        double parsedValue = SaleDialog.parseAmount(discountField);
        // The discount is always rounded to 2 decimals. Reduce and price use the dialog's currency
        // decimals, and number is stored as parsed with no rounding.
        this.dialog.item.discount = MoneyFormat.formatDigit(parsedValue, 2);
        parsedValue = SaleDialog.parseAmount(this.reduceField);
        this.dialog.item.reduce = MoneyFormat.formatDigit(parsedValue, this.dialog.decimals);
        parsedValue = SaleDialog.parseAmount(this.priceField);
        this.dialog.item.price = MoneyFormat.formatDigit(parsedValue, this.dialog.decimals);
        this.dialog.item.number = SaleDialog.parseAmount(this.numberField);
        // The memo comes from memoView's text.
        this.dialog.item.memo = this.dialog.memoView.getText().toString();
        this.dialog.item.needToPack = this.packBox.isChecked();
        // The item is changed in place before the listener is told, so the listener sees the new
        // values. With no listener the edits still stay on the item.
        if (this.dialog.listener != null) {
            this.dialog.listener.onChange(this.dialog.item);
        }
        // Dismissal comes last, after the item and listener are updated.
        this.dialog.getDialog().dismiss();
    }

    @Override
    public final void onHide() {
        SoundHelper.playButtonSound();
    }
}
