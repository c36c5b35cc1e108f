/*
 * Keyboard done listener that just dismisses the owning sale dialog and does not call confirmSale.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.widget.keyboard.DoneListener;

final class KeyboardCloseCallback implements DoneListener {
    final SaleDialog2 owner;

    KeyboardCloseCallback(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        owner.dismiss();
    }
}
