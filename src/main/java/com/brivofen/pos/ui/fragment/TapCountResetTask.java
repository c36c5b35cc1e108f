/*
 * Resets the tap counter of KeyboardToggleTouchListener when its 500 ms window ends, so two slow
 * taps never count as a double tap.
 */
package com.brivofen.pos.ui.fragment;

final class TapCountResetTask implements Runnable {
    final KeyboardToggleTouchListener touchListener;

    TapCountResetTask(KeyboardToggleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        touchListener.tapCount = 0;
    }
}
