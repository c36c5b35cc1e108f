/*
 * Connects keyboard actions to the sale dialog. Dismissing the keyboard confirms the sale through
 * confirmSale, and each key press plays a button sound.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.widget.keyboard.ActionListener;
import com.brivofen.pos.label.SoundHelper;

final class KeyboardCallback implements ActionListener {
    final SaleDialog2 owner;

    KeyboardCallback(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        SaleDialog2.confirmSale(owner);
    }

    @Override
    public final void onKeyInput() {
        SoundHelper.playButtonSound();
    }
}
