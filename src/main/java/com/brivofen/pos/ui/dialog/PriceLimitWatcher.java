/*
 * Text watcher that keeps a numeric field within limits by rewriting it with the formatted bound
 * when the typed value goes out of range, then notifying the callback.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class PriceLimitWatcher implements TextWatcher {
    final SaleProductDialogFragment fragment;
    /**
     * Set to 0 by the constructor; a value of -1 for either limit turns clamping off.
     */
    final double minLimit;
    final double maxLimit;
    final EditText editText;
    final OnDataChangedListener callback;

    PriceLimitWatcher(SaleProductDialogFragment fragment, double maxLimit, EditText editText, OnDataChangedListener callback) {
        this.fragment = fragment;
        this.minLimit = 0;
        this.maxLimit = maxLimit;
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This pass runs only for edits starting after the second character, e.g. typing the third
        // digit of 999 against a limit of 500 resets the text to the formatted 500.
        if (start > 1) {
            if (minLimit != -1.0 && maxLimit != -1.0) {
                double price = 0;
                // Unparseable text leaves price at 0, which neither limit rejects when the maximum
                // is not negative.
                try {
                    price = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {

                }
                if (price > maxLimit) {
                    editText.setText(MoneyFormat.formatDouble(maxLimit));
                } else if (price < minLimit) {
                    editText.setText(MoneyFormat.formatDouble(minLimit));
                }
                // The cursor moves to the end whether or not the text was replaced.
                editText.setSelection(editText.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Empty text counts as 0.
        if (StringUtils.isEmpty(str)) {
            str = "0";
        }
        double price = 0;
        try {
            price = Double.parseDouble(str);
        } catch (NumberFormatException e) {

        }

        // This pass clamps only the upper bound, on every edit whatever its position.
        if (minLimit != -1.0 && maxLimit != -1.0) {
            if (price > maxLimit) {
                editText.setText(MoneyFormat.formatDouble(maxLimit));
                editText.setSelection(editText.length());
            }
        }

        // The callback fires after each change, including the nested change that the setText above
        // causes.
        callback.onDataChanged();
    }
}
