/*
 * Focus handler that attaches the fragment's on-screen keyboard to the discount field when focus
 * arrives; losing focus does nothing.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class FocusListener implements View.OnFocusChangeListener {
    final SaleProductDialogFragment fragment;

    FocusListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.keyboard.attachTo(fragment.discountEdit);
        }
    }
}
