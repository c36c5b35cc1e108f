/*
 * Caps a typed amount at an upper bound while the user edits an EditText, and runs a callback
 * after each change. afterTextChanged parses the text and writes the maximum back when it is
 * exceeded. It treats empty text or a lone dot as zero and ignores parse errors. onTextChanged
 * also enforces the zero minimum, but only for edits that start past the second character.
 */
package com.brivofen.pos2.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class AmountTextWatcher implements TextWatcher {
    final SaleDialog2 owner;
    final double minValue;
    final double maxValue;
    final EditText input;
    final DiscountCallback callback;

    AmountTextWatcher(SaleDialog2 owner, double maxValue, EditText input, DiscountCallback callback) {
        this.owner = owner;
        // The lower bound is fixed at zero, and no constructor argument changes it.
        this.minValue = 0.0;
        this.maxValue = maxValue;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if (StringUtils.isEmpty(s)) {
            s = "0";
        }
        // v stays 0 when parsing fails, and 0 never exceeds a non-negative maximum.
        double v = 0.0;
        try {
            double parsed;
            if (s.equalsIgnoreCase(".")) {
                parsed = 0.0;
            } else {
                parsed = Double.parseDouble(s);
            }
            v = parsed;
        } catch (Exception e) {

        }
        // A bound of -1 turns the check off. Example: with maxValue 50 and text "80", v is 80, so
        // the field is set to the formatted 50 and the cursor moves to the end. That setText
        // re-enters this watcher with the clamped text.
        if (minValue != -1.0 && maxValue != -1.0 && v > maxValue) {
            input.setText(MoneyFormat.formatDouble(maxValue));
            input.setSelection(input.length());
        }
        // The callback runs on every pass, including the nested pass caused by setText above.
        callback.apply();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only edits that start beyond the second character are checked here.
        if (start > 1 && minValue != -1.0 && maxValue != -1.0) {
            double v = 0.0;
            try {
                v = Double.parseDouble(text.toString());
            } catch (NumberFormatException e) {

            }
            String s;
            // If parsing fails, v is 0, which is not below the zero minimum, so the field is not
            // reset.
            if (v > maxValue) {
                s = MoneyFormat.formatDouble(maxValue);
                input.setText(s);
            } else if (v < minValue) {
                s = MoneyFormat.formatDouble(minValue);
                input.setText(s);
            }
            // The cursor moves to the end even when no bound was hit.
            input.setSelection(input.length());
        }
    }
}
