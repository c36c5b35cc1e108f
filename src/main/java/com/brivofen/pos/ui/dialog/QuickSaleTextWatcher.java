/*
 * Reacts to each change of the quantity text. While the dialog has no preset product number, it
 * mirrors the quantity, with dots removed, into the product number field behind the prefix, but
 * only while that field still holds the previous mirror or nothing. With autoFillTitle set, it
 * also writes the formatted quantity into the second title, or clears that title for zero.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class QuickSaleTextWatcher implements TextWatcher {
    final QuickSaleDialog dialog;
    final boolean autoFillTitle;

    QuickSaleTextWatcher(QuickSaleDialog quickSaleDialog, boolean autoFillTitle) {
        dialog = quickSaleDialog;
        this.autoFillTitle = autoFillTitle;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (StringUtils.isEmpty(dialog.productNo)) {
            String productNumber = dialog.productNumberInput.getText().toString();
            String productNumberWithoutDot = editable.toString().replace(".", "");
            String substring = "";
            // The prefix plus the text minus its last character is what the earlier keystroke
            // would have left. Example: with prefix K and quantity 12.3, the field is rewritten
            // only if it is empty or K12, and it then becomes K123.
            if (productNumberWithoutDot.length() > 1) {
                substring = productNumberWithoutDot.substring(0, productNumberWithoutDot.length() - 1);
            }
            if (StringUtils.isEmpty(productNumber) || productNumber.equalsIgnoreCase(dialog.productPrefix + substring)) {
                if (StringUtils.isEmpty(dialog.productNo)) {
                    dialog.productNumberInput.setText(dialog.productPrefix + editable.toString().replace(".", ""));
                    dialog.productNumberInput.setSelection(dialog.productNumberInput.length());
                }
            }
        }
        // A quantity that fails to parse as a double is ignored, and the second title stays as it
        // was.
        if (autoFillTitle) {
            try {
                String quantityString = editable.toString();
                double quantity = Double.parseDouble(StringUtils.isEmpty(quantityString) ? "0" : quantityString);
                if (quantity != 0.0d) {
                    dialog.titleInput2.setText(MoneyFormat.formatDouble(quantity));
                } else {
                    dialog.titleInput2.setText("");
                }
            } catch (Exception ignored) {
            }
        }
    }
}
