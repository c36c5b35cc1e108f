/*
 * Receives the authorization outcome for removing a scan sale line. It reaches the item, position
 * and fragment through parent.parent, which is the ScanSaleNumberListener. A granted result
 * deletes the pre-sale record and its row; a refused one writes back the quantity held before the
 * edit.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.LoginResultListener;

final class ScanSaleAuthListener implements LoginResultListener {
    final ScanSaleAuthDialogListener parent;

    ScanSaleAuthListener(ScanSaleAuthDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.parent.parent.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.parent.parent.item.isReturn = this.parent.parent.item.number < 0.0d ? 1 : 0;
            KFTApplication.getInstance().playSoundError();
            DBHelper.getInstance().deletePreSale(this.parent.parent.item.getId());
            // The stored position may no longer lie within the list, so the row is removed only
            // when the position is below the item count.
            if (this.parent.parent.position < this.parent.parent.fragment.adapter.getItemCount()) {
                this.parent.parent.fragment.adapter.getData().remove(this.parent.parent.position);
            }
            if (this.parent.parent.fragment.helixEnabled && this.parent.parent.fragment.helixPriceByNumber) {
                // The product number is passed to insertOrReplacePreSale2_helix2 once the line is
                // gone.
                DBHelper.getInstance().insertOrReplacePreSale2_helix2(this.parent.parent.item.productNumber);
            }
            this.parent.parent.fragment.adapter.notifyDataSetChanged();
            if (this.parent.parent.fragment.listener != null) {
                this.parent.parent.fragment.listener.onSaleSaved();
                return;
            }
            return;
        }
        // Refused: the old quantity goes back through saveQuantity, which also saves the line and
        // redraws.
        this.parent.parent.saveQuantity(this.parent.parent.item, this.parent.unitNumber);
    }
}
