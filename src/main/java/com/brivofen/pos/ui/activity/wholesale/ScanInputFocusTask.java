/*
 * Gives focus back to the scan input field when run; ScanInputKeyListener posts it 300 ms after
 * Enter.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class ScanInputFocusTask implements Runnable {
    final ScanInputKeyListener listener;

    ScanInputFocusTask(ScanInputKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.etScanInput.findFocus();
        this.listener.activity.etScanInput.requestFocus();
    }
}
