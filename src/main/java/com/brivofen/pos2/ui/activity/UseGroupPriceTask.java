/*
 * Rx step that ignores its input, applies groupPriceCode through DBHelper.newUseGroupPrice with
 * the activity's conf, and returns null.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import rx.functions.Func1;

/**
 * 应用组合价格
 */
final class UseGroupPriceTask implements Func1 {
    final ScanSaleActivity activity;
    final String groupPriceCode;

    UseGroupPriceTask(ScanSaleActivity activity, String groupPriceCode) {
        this.activity = activity;
        this.groupPriceCode = groupPriceCode;
    }

    @Override public Object call(Object o) {
        DBHelper.getInstance().newUseGroupPrice(activity.conf, groupPriceCode);
        // Returns null, so subscribers get no value to read.
        return null;
    }
}
