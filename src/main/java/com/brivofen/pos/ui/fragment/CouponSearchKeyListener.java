/*
 * Lets a barcode scanner that ends its input with Enter start the coupon search. On key-up of
 * Enter or numpad Enter with a non-empty field, the code is copied into the hint and the search
 * button is clicked from code, which runs the same path as a tap.
 */
package com.brivofen.pos.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.brivofen.core.util.StringUtils;
import com.brivofen.widget.ClearEditText;

final class CouponSearchKeyListener implements View.OnKeyListener {
    final CouponDialogListener owner;
    final ClearEditText editText;
    final Button searchButton;

    CouponSearchKeyListener(CouponDialogListener owner, ClearEditText editText, Button searchButton) {
        this.owner = owner;
        this.editText = editText;
        this.searchButton = searchButton;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                String barcode = editText.getText().toString();
                if (!StringUtils.isEmpty(barcode)) {
                    editText.setHint(barcode);
                    searchButton.performClick();
                }

            }
        }

        // Returning false leaves every key event unconsumed, so the field still receives it.
        return false;
    }
}
