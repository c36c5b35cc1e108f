/*
 * Delayed task posted by the quantity field's key listener; it runs confirmSale on that listener's
 * dialog.
 */
package com.brivofen.pos2.ui.dialog;

final class QuantityConfirmRunnable implements Runnable {
    final QuantityEnterKeyListener owner;

    QuantityConfirmRunnable(QuantityEnterKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SaleDialog2.confirmSale(owner.owner);
    }
}
