/*
 * Handles a click on one entry of the sales report list by reloading the daily report for that
 * entry. It uses the search keyword captured when the list was built, so the keyword in effect at
 * search time is reused even if the search box has changed since.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.pos.ui.adapter.DailySaleReportCallback;

final class DailyKnotItemSelectListener
    implements DailySaleReportCallback
{
    private final DailyKnotSearchSubscriber parent;
    private final String keyword;

    DailyKnotItemSelectListener(DailyKnotSearchSubscriber dailyknotsearchsubscriber, String keyword)
    {
        parent = dailyknotsearchsubscriber;
        this.keyword = keyword;
    }

    @Override
    public final void onKnotSelected(DailyKnotBean dailyknotbean)
    {
        DailyKnotSearchSubscriber dailyknotsearchsubscriber = parent;
        String selectedKeyword = keyword;
        // Loads the clicked bean into the fragment under the original keyword. This is the same
        // call the subscriber makes for the first result.
        DailyKnotFragment0.loadDailyKnot(dailyknotsearchsubscriber.fragment, selectedKeyword, dailyknotbean);
    }
}
