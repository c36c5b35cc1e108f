/*
 * Listener for the fragment's on-screen keyboard that plays a button sound on each key press.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.widget.keyboard.ActionListener;
import com.brivofen.pos.label.SoundHelper;

final class KeyboardActionListener implements ActionListener {
    final SaleProductDialogFragment fragment;

    KeyboardActionListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closing the keyboard needs no action here.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onKeyInput() {
        SoundHelper.playButtonSound();
    }
}
