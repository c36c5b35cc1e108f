/*
 * Resets the owner's tap count to zero; TouchKeyboardToggle schedules this 500 ms after each tap.
 */
package com.brivofen.pos.ui.dialog;

final class TapCountReset implements Runnable {
    final TouchKeyboardToggle owner;

    TapCountReset(TouchKeyboardToggle owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.tapCount = 0;
    }

}
