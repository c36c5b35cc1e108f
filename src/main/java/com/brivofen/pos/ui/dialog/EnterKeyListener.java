/*
 * Lets the hardware Enter or numpad Enter key confirm the entered amount. On key release with
 * non-empty text, the text is copied into the hint and the confirm button is clicked.
 */
package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.brivofen.core.util.StringUtils;
import com.brivofen.widget.ClearEditText;

final class EnterKeyListener implements View.OnKeyListener {
    final BalanceDialogFragment fragment;
    final ClearEditText editText;
    final Button confirmButton;

    EnterKeyListener(BalanceDialogFragment fragment, ClearEditText editText, Button confirmButton) {
        this.fragment = fragment;
        this.editText = editText;
        this.confirmButton = confirmButton;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one key press trigger one confirm, not one for the down
        // event and another for the up event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                String amountStr = editText.getText().toString();
                if (!StringUtils.isEmpty(amountStr)) {
                    editText.setHint(amountStr);

                    confirmButton.performClick();
                }
            }
        }
        // Returning false leaves the event unconsumed, so other key handling still runs.
        return false;
    }
}
