/*
 * Bridges a row click in the daily sale report to DailyKnotFragment.loadDailyKnotDetail, using the
 * parent subscriber's fragment and the date captured when the adapter was built.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.pos.ui.adapter.DailySaleReportCallback;

final class KnotSelectionListener implements DailySaleReportCallback {
    private final String date;
    private final DailyKnotSubscriber parent;

    KnotSelectionListener(DailyKnotSubscriber parent, String date) {
        this.parent = parent;
        this.date = date;
    }

    @Override
    public void onKnotSelected(DailyKnotBean dailyKnotBean) {
        DailyKnotFragment.loadDailyKnotDetail(parent.owner, this.date, dailyKnotBean);
    }
}
