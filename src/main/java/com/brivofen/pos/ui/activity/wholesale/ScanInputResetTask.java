/*
 * Resets the owning scan input touch listener's press counter to zero when run.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class ScanInputResetTask implements Runnable {
    final ScanInputTouchListener listener;

    ScanInputResetTask(ScanInputTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.clickCount = 0;
    }
}
