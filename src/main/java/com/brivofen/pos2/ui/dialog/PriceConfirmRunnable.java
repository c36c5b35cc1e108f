/*
 * Delayed task posted by the price field's key listener; it runs confirmSale on that listener's
 * dialog.
 */
package com.brivofen.pos2.ui.dialog;

final class PriceConfirmRunnable implements Runnable {
    final PriceEnterKeyListener owner;

    PriceConfirmRunnable(PriceEnterKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SaleDialog2.confirmSale(owner.owner);
    }
}
