/*
 * Receives the result of the authorization that PreSaleDeleteVerifier starts. On success, the
 * pre-sale row is deleted if it has a positive id, and with helix pricing by product number the
 * helix2 write is also run for its product. The sale is then refreshed and the option dialog
 * closed. On failure, the old quantity is restored and the dialog stays open.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.ui.LoginResultListener;

final class PreSaleVerifyCallback implements LoginResultListener {

    final PreSaleDeleteVerifier owner;

    PreSaleVerifyCallback(PreSaleDeleteVerifier owner) {
        this.owner = owner;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(owner.owner.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            if (owner.item != null && owner.item.id != null && owner.item.id > 0L) {
                DBHelper.getInstance().deletePreSale(owner.item.id);
            }

            if (owner.owner.activity.enableHelixPrice && owner.owner.activity.helixByProductNumber) {
                DBHelper.getInstance().insertOrReplacePreSale2_helix2(owner.item.productNumber);
            }

            owner.owner.activity.refreshSale();
            owner.owner.activity.saleOptionDialog.dismiss();
        } else {
            owner.owner.applySpecQty(owner.item, owner.owner.oldQuantity);
        }
    }
}
