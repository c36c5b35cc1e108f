/*
 * Handles the outcome of a LoginResultListener step for a spec quantity change; showMessage only
 * shows a toast. Success marks the dialog confirmed, plays the spec's sound and hands the sale
 * item to the pick listener. Failure writes the dialog's saved specQty back at specIndex before
 * calcQty, so the recomputed total includes the restored value.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.ui.LoginResultListener;

final class SpecQtyCallback implements LoginResultListener {
    final SaleDialog2 dialog;

    SpecQtyCallback(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(dialog.activity, message);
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
            dialog.saleItem.setSpecQty(dialog.specIndex, dialog.specQty);
            dialog.saleItem.calcQty();
        }
    }
}
