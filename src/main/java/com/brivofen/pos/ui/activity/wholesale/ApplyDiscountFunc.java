/*
 * Rx map step that turns a discount amount into the result of DBHelper.useDiscount, using the
 * activity's promo-price discount setting and the current customer's group price.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.DBHelper;

final class ApplyDiscountFunc implements rx.functions.Func1 {

    ApplyDiscountFunc(DiscountSubmitCallback discountsubmitcallback) {
        parent = discountsubmitcallback;
    }

    @Override
    public final Object call(Object obj) {
        Double d = (Double) obj;
        // Reaches the activity through DiscountSubmitCallback, DiscountDialogListener and
        // VipSelectListener; a non-Double input makes the cast throw.
        return DBHelper.getInstance().useDiscount(parent.parent.parent.wholesaleActivity.conf.mSaleEnablePromoPriceDiscount, d, parent.parent.parent.wholesaleActivity.groupPrice);
    }

    final DiscountSubmitCallback parent;
}
