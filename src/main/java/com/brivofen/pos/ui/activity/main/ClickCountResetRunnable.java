/*
 * Zeroes ScanTouchListener's tap counter, so taps more than 500 ms apart never form a double tap.
 */
package com.brivofen.pos.ui.activity.main;

final class ClickCountResetRunnable implements Runnable {
    final ScanTouchListener parent;

    ClickCountResetRunnable(ScanTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.clickCount = 0;
    }
}
