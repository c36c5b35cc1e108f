package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.pos.dao.DBHelper;

/**
 * Loads pre-sale rows with arguments 0 and 20, then attaches the current sales totals. The input
 * argument is ignored.
 */
final class PreSaleLoader implements f.c.c_2 {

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
