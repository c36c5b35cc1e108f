/*
 * Resets the owning touch listener's press counter to zero; AutoTextTouchListener posts it 500 ms
 * after each press.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class AutoTextResetTask implements Runnable {
    final AutoTextTouchListener listener;

    AutoTextResetTask(AutoTextTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.clickCount = 0;
    }
}
