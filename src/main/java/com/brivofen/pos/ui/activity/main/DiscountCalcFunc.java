/*
 * Background step of the discount submit chain. It passes the authorised discount, the promo-price
 * discount setting and the current customer price group to DBHelper.useDiscount and emits the
 * result.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;

final class DiscountCalcFunc implements rx.functions.Func1 {
    final DiscountAuthListener parent;

    DiscountCalcFunc(DiscountAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object o) {
        return DBHelper.getInstance().useDiscount(parent.parent.parent.activity.conf.mSaleEnablePromoPriceDiscount, (Double) o, parent.parent.parent.activity.groupPrice);
    }
}
