/*
 * Receives the result of a daily report search and fills the fragment with it. On success, the
 * first bean in the list is loaded straight away. The full list then feeds a new report adapter
 * whose entries reload the report when clicked, each with the same keyword. On error, a toast
 * combines a fixed search-error text with the error message.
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

final class DailyKnotSearchSubscriber extends ApiSubscriber
{
    final DailyKnotFragment0 fragment;
    final String keyword;

    DailyKnotSearchSubscriber(DailyKnotFragment0 dailyknotfragment, Context context, String message, String keyword)
    {
        super(context, message, true, 0);
        fragment = dailyknotfragment;
        this.keyword = keyword;
    }

    @Override
    protected final void _onError(String message)
    {
        // The toast reads as the localized error text, a pipe, then the message, for example
        // "Search failed|timeout".
        ToastUtil.getInstance().showToast(fragment.getContext(), (new StringBuilder()).append(fragment.getContext().getString(R.string.knot_search_error)).append("|").append(message).toString());
    }

    @Override
    protected final void _onNext(Object obj, int i)
    {
        List list = (List)obj;
        // An empty result leaves the fragment's amount, current report and report list exactly as
        // they were.
        if(!ListUtils.isEmpty(list))
        {
            // The fragment's amount is zeroed before the first bean is loaded, and the adapter is
            // replaced only after that load.
            fragment.amount = 0.0D;
            DailyKnotFragment0.loadDailyKnot(fragment, keyword, (DailyKnotBean)list.get(0));
            fragment.saleReportAdapter = new DailySaleReportAdapter(fragment.getActivity(), list);
            // Each click reloads the report with this subscriber's keyword through
            // DailyKnotItemSelectListener.
            fragment.saleReportAdapter.setOnReportClickListener(new DailyKnotItemSelectListener(this, keyword));
            fragment.currencyRecyclerView.setAdapter(fragment.saleReportAdapter);
        }
    }
}
