/*
 * Receives the knot report list for one date, shows the detail of its first entry, and installs a
 * DailySaleReportAdapter. Clicks on that adapter load the chosen entry's detail through
 * KnotSelectionListener. Errors appear as a toast joining the localized search-error text and the
 * message with "|".
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.DailySaleReportAdapter;

import java.util.List;

final class DailyKnotSubscriber extends ApiSubscriber {
    /**
     * The last argument is kept as the date; the other string goes to the superclass together with
     * true and 0.
     */
    DailyKnotSubscriber(DailyKnotFragment dailyKnotFragment, Context context, String s, String s1) {
        super(context, s, true, 0);
        owner = dailyKnotFragment;
        date = s1;
    }

    final String date;
    final DailyKnotFragment owner;

    @Override
    protected void _onError(String errorMsg) {
        ToastUtil.getInstance().showToast(owner.getContext(), owner.getContext().getString(R.string.knot_search_error) + "|" + (errorMsg));
    }

    @Override
    protected void _onNext(Object o, int operate) {
        List<DailyKnotBean> list = (List<DailyKnotBean>) o;
        // An empty result returns early, leaving the previous adapter and saleTotal as they were.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // saleTotal is reset before the first entry's detail is loaded.
        owner.saleTotal = 0.0;
        DailyKnotFragment.loadDailyKnotDetail(owner, date, (DailyKnotBean)list.get(0));
        owner.saleReportAdapter = new DailySaleReportAdapter(owner.getActivity(), list);
        owner.saleReportAdapter.setOnReportClickListener(new KnotSelectionListener(this, date));
        owner.currencyRecyclerView.setAdapter(owner.saleReportAdapter);
    }
}
