/*
 * Handles the outcome of a LoginResultListener step for a price edit. On success it marks the
 * dialog confirmed, plays the sound for the current spec index and hands the sale item to the pick
 * listener, if there is one. On failure, and whenever a message is toasted, it restores the saved
 * price and recalculates the discount.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.ui.LoginResultListener;

final class PriceUpdateCallback implements LoginResultListener {
    final SaleDialog2 dialog;
    /**
     * The price to fall back to; both showMessage and a failed onResult write it back into the
     * sale item.
     */
    final double price;

    PriceUpdateCallback(SaleDialog2 dialog, double price) {
        this.dialog = dialog;
        this.price = price;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(dialog.activity, message);
        dialog.saleItem.price = price;
        dialog.recalcDiscount();
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            SaleDialog2.markConfirmed(dialog);
            SoundHelper.playSoundForIndex(dialog.specIndex);
            if (dialog.listener != null) {
                dialog.listener.onPick(dialog.saleItem);
            }
        } else {
            dialog.saleItem.price = price;
            dialog.recalcDiscount();
        }
    }
}
