/*
 * Receives the discount typed into the customer group discount dialog. For a positive value, it
 * asks AuthHelper to authorize the change before DiscountSubmitCallback applies it. The AuthHelper
 * is created lazily and kept on the activity for reuse.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.dialog.DiscountCallback;

final class DiscountInputListener implements DiscountCallback {
    final CustomerSelectCallback owner;
    /**
     * The group's own discount. DiscountSubmitCallback gives this value to the sale box, while the
     * entered value goes to the database step.
     */
    final double discount;
    final GroupPriceBean groupPrice;

    DiscountInputListener(CustomerSelectCallback customerSelectCallback, double discount, GroupPriceBean groupPriceBean) {
        owner = customerSelectCallback;
        this.discount = discount;
        groupPrice = groupPriceBean;
    }

    @Override
    public final void onConfirm(String scale, String deposit) {
    }

    @Override
    public final void onConfirmWithFlag(String input, boolean isAdditional) {
        // Empty input counts as 0 and returns without action; text that is not a number makes
        // parseDouble throw NumberFormatException.
        double enteredDiscount =
                Double.parseDouble(StringUtils.isEmpty(input) ? "0" : input);
        if (enteredDiscount <= 0.0d) {
            return;
        }
        if (owner.activity.productAuthHelper == null) {
            owner.activity.productAuthHelper = new AuthHelper();
        }
        owner.activity.productAuthHelper.authorize(owner.activity.mActivity, owner.activity.mRxManager,
                !owner.activity.saleOption.changeDiscount,
                new DiscountSubmitCallback(this, enteredDiscount));
    }
}
