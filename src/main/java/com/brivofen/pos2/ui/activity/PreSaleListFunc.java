/*
 * Rx mapping step that ignores its input and returns the pre-sale list read with getPreSaleList(0,
 * 20).
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import rx.functions.Func1;

final class PreSaleListFunc implements Func1 {
    final ScanSaleActivity activity;

    PreSaleListFunc(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public Object call(Object o) {
        return DBHelper.getInstance().getPreSaleList(0, 20);
    }
}
