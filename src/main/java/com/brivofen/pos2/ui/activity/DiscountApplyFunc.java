/*
 * Rx mapping step: casts the emitted value to Double and passes it to DBHelper.useDiscount, along
 * with the activity's promo-price-discount setting and the group price bean; the result becomes
 * the next emitted value.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class DiscountApplyFunc implements Func1 {
    final DiscountSubmitCallback owner;

    DiscountApplyFunc(DiscountSubmitCallback callback) {
        owner = callback;
    }

    @Override
    public final Object call(Object obj) {
        Double d = (Double) obj;
        return DBHelper.getInstance().useDiscount(
                owner.owner.owner.activity.conf.mSaleEnablePromoPriceDiscount,
                d, owner.owner.groupPrice);
    }
}
