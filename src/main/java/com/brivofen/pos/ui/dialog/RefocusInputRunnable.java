/*
 * Posted after an Enter key in scan mode. It puts focus back on the login dialog's code field for
 * the next scan.
 */
package com.brivofen.pos.ui.dialog;

final class RefocusInputRunnable implements Runnable {
    final ScanKeyListener listener;

    RefocusInputRunnable(ScanKeyListener scanKeyListener) {
        this.listener = scanKeyListener;
    }

    @Override
    public final void run() {
        listener.dialog.codeEdit.findFocus();
        listener.dialog.codeEdit.requestFocus();
    }
}
