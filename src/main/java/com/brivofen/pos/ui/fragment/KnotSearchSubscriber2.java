/*
 * ApiSubscriber that loads report rows into DailyKnotFragment0's summary adapter. On failure it
 * shows a toast that joins the knot_search_error text and the error message with a pipe.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;

import java.util.List;

final class KnotSearchSubscriber2 extends ApiSubscriber {
    final DailyKnotFragment0 fragment;

    KnotSearchSubscriber2(DailyKnotFragment0 fragment, Context context, String msg) {
        super(context, msg, true, 0);
        this.fragment = fragment;
    }

    protected final void _onError(String errorMsg) {
        com.brivofen.core.util.ToastUtil.getInstance().showToast(this.fragment.getContext(), this.fragment.getContext().getString(R.string.knot_search_error) + "|" + errorMsg);
    }

    protected final void _onNext(Object o, int code) {
        List<DailyKnotItem> items = (List<DailyKnotItem>) o;
        // The adapter may not exist yet, and rows that arrive before it is set are dropped.
        if (this.fragment.summaryAdapter != null) {
            this.fragment.summaryAdapter.setItems(items);
        }
    }
}
