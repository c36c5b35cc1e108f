/*
 * Keyboard action listener for the balance dialog: each key press plays the button sound, and
 * dismissing the keyboard triggers nothing here.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.widget.keyboard.ActionListener;
import com.brivofen.pos.label.SoundHelper;

final class BalanceKeyboardListener implements ActionListener {

    final BalanceDialogFragment fragment;

    BalanceKeyboardListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyInput() {
        SoundHelper.playButtonSound();
    }

    @Override
    public final void onDismiss() {

    }
}
