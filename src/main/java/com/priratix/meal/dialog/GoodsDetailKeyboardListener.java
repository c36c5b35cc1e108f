/*
 * Reacts to the goods detail keyboard: done passes the adapter's whole data list to the dialog's
 * listener, and hide only plays the button sound.
 */
package com.priratix.meal.dialog;

import com.brivofen.pos.label.SoundHelper;
import com.priratix.meal.widget.keyboard.KeyboardCallback;

final class GoodsDetailKeyboardListener implements KeyboardCallback {

    final GoodsDetailDialog dialog;

    GoodsDetailKeyboardListener(GoodsDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onDone() {
        // Without a listener, done does nothing.
        if (dialog.listener != null) {
            dialog.listener.onSelect(dialog.adapter.getData());
        }
    }

    @Override public void onHide() {
        SoundHelper.playButtonSound();
    }
}
