/*
 * Moves the money dialog's custom keyboard to the repeat field while that field has focus, and
 * back to the amount field when focus leaves.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class MoneyInputFocusListener implements View.OnFocusChangeListener {
    private final MoneyInputDialog dialog;

    MoneyInputFocusListener(MoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        dialog.setKeyboardTarget(hasFocus);
    }
}
