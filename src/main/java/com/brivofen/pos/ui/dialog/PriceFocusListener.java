/*
 * Focus handler for the price field: it toggles the quantity editor's background with the focus
 * state and attaches the on-screen keyboard when focus arrives.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.EditText;

final class PriceFocusListener implements View.OnFocusChangeListener {
    final SaleProductDialogFragment fragment;

    PriceFocusListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Throws ClassCastException if set on a view that is not an EditText.
        EditText editText = (EditText) view;
        fragment.quantityEditor.updateBackground(hasFocus);

        if (hasFocus) {
            fragment.keyboard.attachTo(editText);
        }
    }
}
