/*
 * RxJava function that turns a date string into a list of report rows by querying the
 * OrderDBHelper singleton. The day type is fixed at construction.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.pos.dao.OrderDBHelper;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class DailyKnotQueryCall implements Func1 {
    final DailyKnotFragment0 fragment;
    final int dayType;

    DailyKnotQueryCall(DailyKnotFragment0 fragment, int dayType) {
        this.fragment = fragment;
        this.dayType = dayType;
    }

    @Override
    public Object call(Object s) {
        List data = new ArrayList<>();
        String date = (String) s;
        // In allMode the sale report gets the date with its dashes removed ("yyyy-MM-dd" becomes
        // "yyyyMMdd"). Otherwise the knot query gets the date unchanged, together with the
        // fragment's isAdmin flag.
        if (this.fragment.allMode) {
            data = OrderDBHelper.getInstance().getDailySaleReport(date.replace("-", ""), this.dayType);
        } else {
            data = OrderDBHelper.getInstance().getDailyKnot(fragment.isAdmin, date, this.dayType);
        }
        return data;
    }
}
