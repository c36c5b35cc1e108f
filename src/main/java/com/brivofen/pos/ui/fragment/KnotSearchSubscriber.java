/*
 * Pushes a search result list into the fragment's summaryAdapter. On error it shows a toast
 * joining the localized search-error text and the message with "|".
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.util.List;

final class KnotSearchSubscriber extends ApiSubscriber {
    KnotSearchSubscriber(DailyKnotFragment dailyKnotFragment, Context context, String s) {
        super(context, s, true, 0);
        owner = dailyKnotFragment;
    }

    final DailyKnotFragment owner;

    @Override
    protected void _onError(String errorMsg) {
        ToastUtil.getInstance().showToast(owner.getContext(), owner.getContext().getString(R.string.knot_search_error) + "|" + (errorMsg));
    }

    @Override
    protected void _onNext(Object o, int operate) {
        List list = (List) o;
        // If summaryAdapter has not been created yet, the result is dropped rather than a new
        // adapter being built.
        if (owner.summaryAdapter != null) {
            owner.summaryAdapter.setItems(list);
        }
    }
}
