/*
 * Handles the result of the return permission check started by FiscalReturnClickListener. Success
 * opens a ReturnGoodsDialogFragment preset with the order number, and failure shows a
 * permission-denied toast.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.pos.ui.dialog.ReturnGoodsDialogFragment;

final class ReturnAuthCallback implements LoginResultListener {
    final FiscalReturnClickListener parent;

    ReturnAuthCallback(final FiscalReturnClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void showMessage(final String message) {
        ToastUtil.getInstance().showToast(parent.parent.activity.mActivity, message);
    }

    @Override
    public void onResult(final boolean result) {
        if (result) {
            final ReturnGoodsDialogFragment dialog = new ReturnGoodsDialogFragment();
            dialog.setInitialSoId(parent.order.orderNo);
            // ReturnFinishListener refreshes sales and closes the activity once the return is
            // confirmed.
            dialog.setListener(new ReturnFinishListener(this));
            dialog.show(parent.parent.activity.getSupportFragmentManager(), "choseVip");
        } else {
            this.showMessage(parent.parent.activity.getString(R.string.permission_denied));
        }
    }
}
