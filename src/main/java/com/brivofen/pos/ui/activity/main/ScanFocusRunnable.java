/*
 * Returns focus to the scan input. ScanKeyListener posts it 300 ms after each Enter.
 */
package com.brivofen.pos.ui.activity.main;

final class ScanFocusRunnable implements Runnable {
    final ScanKeyListener parent;

    ScanFocusRunnable(ScanKeyListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.etScanInput.findFocus();
        parent.activity.etScanInput.requestFocus();
    }
}
