/*
 * Builds the gift reminder text for a running total. It scans giftGroupList in list order and
 * stops at the first group whose minPrice is above the total. It returns "" when the list is empty
 * or the total reaches every minimum.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.GiftGroup;

import rx.functions.Func1;

final class GiftRemindFunc implements Func1 {
    final SaleBoxFragment fragment;
    final double total;

    GiftRemindFunc(SaleBoxFragment fragment, double total) {
        this.fragment = fragment;
        this.total = total;
    }

    @Override
    public final Object call(Object object) {
        String baseCurrency = this.fragment.conf.mSaleOrderBaseCurrency;
        String str = "";

        // Remind about the first gift group whose minimum price is not reached yet
        for (int i = 0; i < fragment.giftGroupList.size(); ++i) {
            GiftGroup group = (GiftGroup) this.fragment.giftGroupList.get(i);
            if (this.total < group.minPrice) {
                // e.g. total 80 and minPrice 100 give 20 formatted with the base currency
                // appended, followed by the group name.
                str = String.format(this.fragment.getString(R.string.gift_remind),
                        MoneyFormat.formatDouble(group.minPrice - this.total) + baseCurrency, group.name);
                break;
            }
        }

        return str;
    }
}
