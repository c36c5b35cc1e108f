/*
 * Handles the confirm of the customer-group discount dialog. A positive typed discount starts an
 * authorisation through the activity's AuthHelper, and DiscountAuthListener applies the value on
 * success.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.DiscountCallback;
import com.brivofen.pos.ui.AuthHelper;

final class DiscountInputListener implements DiscountCallback {
    final double discount;
    final CustomerSelectHandler parent;

    DiscountInputListener(CustomerSelectHandler parent, double discount) {
        this.parent = parent;
        this.discount = discount;
    }

    @Override
    public void onConfirm(String discount, String remark) {
    }

    @Override
    public void onConfirmWithFlag(String discount, boolean isSplit) {
        // Empty input becomes 0 and returns below. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        double dis = Double.parseDouble(StringUtils.isEmpty(discount) ? "0" : discount);
        if (dis <= 0) {
            return;
        }
        // The AuthHelper is created on first use and kept on the activity for later
        // authorisations.
        if (parent.activity.saleHelper == null) {
            parent.activity.saleHelper = new AuthHelper();
        }
        // The typed value dis is passed on, not the group discount held in the field.
        parent.activity.saleHelper.authorize(parent.activity.mActivity, parent.activity.mRxManager, !parent.activity.isRefreshing, new DiscountAuthListener(this, dis));
    }
}
