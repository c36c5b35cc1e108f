/*
 * Receives the confirmed value from the customer-group discount dialog and, when the amount is
 * positive, asks AuthHelper to authorize before handing the amount to DiscountSubmitCallback.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.dialog.DiscountCallback;

final class DiscountDialogListener implements DiscountCallback {
    DiscountDialogListener(VipSelectListener parent, double discount) {
        this.parent = parent;
        this.discount = discount;
    }

    /**
     * Left empty, so only the flag variant acts on a confirmation.
     */
    @Override
    public final void onConfirm(String s, String s1) {
    }

    @Override
    public final void onConfirmWithFlag(String s, boolean flag) {
        // An empty entry counts as 0 and is dropped by the next check; text that is not a number
        // makes Double.parseDouble throw.
        double amount = Double.parseDouble(StringUtils.isEmpty(s) ? "0" : s);
        if (amount <= 0.0D) {
            return;
        }
        // The AuthHelper is created on first use and kept on the activity for later calls.
        if (parent.wholesaleActivity.authHelper == null) {
            parent.wholesaleActivity.authHelper = new AuthHelper();
        }
        parent.wholesaleActivity.authHelper.authorize(parent.wholesaleActivity.mActivity, parent.wholesaleActivity.mRxManager,
                !parent.wholesaleActivity.isEditMode, new DiscountSubmitCallback(this, amount));
    }

    final VipSelectListener parent;
    final double discount;
}
