/*
 * Rx step that ignores its input, applies a reduction for the activity's customer through DBHelper
 * with the activity's conf, then returns null.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import rx.functions.Func1;

/**
 * 应用定额减免，减免金额为0时改用折扣
 */
final class UseSubtractTask implements Func1 {
    final ScanSaleActivity activity;
    final double subtractAmount;
    final boolean subtractOnly;
    final double discountAmount;

    UseSubtractTask(ScanSaleActivity activity, double subtractAmount, boolean subtractOnly, double discountAmount) {
        this.activity = activity;
        this.subtractAmount = subtractAmount;
        this.subtractOnly = subtractOnly;
        this.discountAmount = discountAmount;
    }

    @Override public Object call(Object o) {
        // Any nonzero subtractAmount, negative included, goes to newUseSubtract with subtractOnly;
        // only exactly 0 switches to newUseDiscount with discountAmount, e.g. a subtract of 0 with
        // a discount of 5 applies just the discount.
        if (subtractAmount != 0) {
            DBHelper.getInstance().newUseSubtract(activity.conf, activity.customerId, subtractAmount, subtractOnly);
        }else {
            DBHelper.getInstance().newUseDiscount(activity.conf, activity.customerId, discountAmount);
        }
        return null;
    }
}
