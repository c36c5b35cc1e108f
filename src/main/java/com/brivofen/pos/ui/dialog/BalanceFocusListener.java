/*
 * On gaining focus it points the shared keypad at finPayInput. On losing focus it switches to card
 * input and selects all of cardPayInput.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceFocusListener implements View.OnFocusChangeListener {
    final BalanceDialogFragment fragment;

    BalanceFocusListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.keyboard.attachTo(fragment.finPayInput);
            return;
        }
        // Turning this flag on enables the card watchers and turns off the cash watcher.
        fragment.cardInputActive = true;
        fragment.cardPayInput.selectAll();
    }
}
