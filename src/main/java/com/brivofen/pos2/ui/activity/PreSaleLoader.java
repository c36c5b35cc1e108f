/*
 * Rx map step for the front screen that ignores its input. It returns the pre-sale list fetched
 * with arguments 0 and 20, with the current sales total set as its stat.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.pos.dao.DBHelper;
import rx.functions.Func1;

final class PreSaleLoader implements Func1 {

    final FrontScreenPresentation owner;

    PreSaleLoader(FrontScreenPresentation owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object s) {
        PreSaleData preSaleData = DBHelper.getInstance().getPreSaleList(0, 20);
        preSaleData.stat = DBHelper.getInstance().getSalesTotal();
        return preSaleData;
    }
}
