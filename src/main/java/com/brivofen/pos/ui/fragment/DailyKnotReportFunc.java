/*
 * Maps a date string to the list of DailyKnotBean report rows read through OrderDBHelper, choosing
 * the query by the owning fragment's allDailyMode flag.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.pos.dao.OrderDBHelper;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class DailyKnotReportFunc implements Func1 {
    DailyKnotReportFunc(DailyKnotFragment dailyKnotFragment, int reportType) {
        owner = dailyKnotFragment;
        this.reportType = reportType;
    }

    final DailyKnotFragment owner;
    final int reportType;

    @Override
    public Object call(Object o) {
        String date = (String) o;
        List<DailyKnotBean> knotBeanList = new ArrayList<>();
        if (owner.allDailyMode) {
            // In all-daily mode the dashes are stripped from the date before the query, so only
            // digits remain. Otherwise the dashed date is passed along with the owner's isAdmin
            // flag.
            knotBeanList = OrderDBHelper.getInstance().getDailySaleReport(date.replace("-", ""), reportType);
        } else {
            knotBeanList = OrderDBHelper.getInstance().getDailyKnot(owner.isAdmin, date, reportType);
        }
        return knotBeanList;
    }
}
