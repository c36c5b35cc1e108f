package com.brivofen.pos2.ui.dialog;

/**
 * Runs after the key delay and calls confirm, not dismiss.
 */
final class DismissDelayRunnable implements Runnable {
    final EnterKeyDismissListener owner;

    DismissDelayRunnable(EnterKeyDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SaleDialog2.confirmSale(owner.owner);
    }
}
