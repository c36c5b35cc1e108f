/*
 * Takes the value confirmed in the discount input dialog and writes it into one of three PayDialog
 * fields. The target is chosen by which button the listener was built for. The listener then
 * rewrites that button's label and asks the dialog to recompute its total.
 */
package com.priratix.meal.dialog;

import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.DiscountCallback;

final class PayDiscountInputListener implements DiscountCallback {

    final private PayDialog dialog;
    final private TextView view;

    PayDiscountInputListener(PayDialog dialog, TextView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onConfirm(String input, String text) {
    }

    @Override
    public final void onConfirmWithFlag(String input, boolean flag) {
        // Empty input counts as 0. The value is cleared and the label drops back to its first
        // line. Text that is not a number makes parseDouble throw NumberFormatException.
        if (StringUtils.isEmpty(input)) {
            input = "0";
        }

        String label;
        // The views are compared by identity. The discount button stores a percentage, the wipe
        // button stores an amount in the dialog's currency, and any other view is treated as the
        // service-rate button.
        if (view == this.dialog.discountButton) {
            this.dialog.wholeDiscount = Double.parseDouble(input);
            // Only the first line of the current label is kept, so the old value line is replaced
            // rather than added to. For example, "Discount\n-10%" followed by input 5 gives
            // "Discount", then a new "-5%" line.
            label = view.getText().toString().split("\n")[0];
            if (this.dialog.wholeDiscount != 0.0D) {
                label = label + "\n-" + MoneyFormat.formatDouble(this.dialog.wholeDiscount) + "%";
            }
        } else if (view == this.dialog.wipeButton) {
            this.dialog.wipedChange = Double.parseDouble(input);
            label = view.getText().toString().split("\n")[0];
            if (this.dialog.wipedChange != 0.0D) {
                label = label + "\n-" + MoneyFormat.formatDigitToStr(
                        this.dialog.wipedChange, this.dialog.currencyDecimals) + this.dialog.currencyName;
            }
        } else {
            this.dialog.serviceRate = Double.parseDouble(input);
            label = view.getText().toString().split("\n")[0];
            if (this.dialog.serviceRate != 0.0D) {
                label = label + "\n+" + MoneyFormat.formatDouble(this.dialog.serviceRate) + "%";
            }
        }

        view.setText(label);
        // updateTotal runs after the field is set, so the total reads the new value.
        dialog.updateTotal();
    }
}
