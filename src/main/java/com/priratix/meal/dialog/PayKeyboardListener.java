/*
 * Pay-keyboard callback. Done dismisses the whole pay dialog, and hiding the keyboard only plays
 * the button sound.
 */
package com.priratix.meal.dialog;

import com.brivofen.pos.label.SoundHelper;
import com.priratix.meal.widget.keyboard.KeyboardCallback;

final class PayKeyboardListener implements KeyboardCallback {
    final PayDialog dialog;

    PayKeyboardListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDone() {
        this.dialog.getDialog().dismiss();
    }

    @Override
    public final void onHide() {
        SoundHelper.playButtonSound();
    }
}
