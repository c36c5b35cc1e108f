/*
 * Handles the reply to the daily-knot report request. On success it fills the fragment's currency
 * list and starts printing that list; otherwise it hides the side panel and shows the error
 * message.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;

import java.util.List;

final class DailyKnotDataCallback extends ApiSubscriber {
    final DailyKnotFragment0 fragment;

    DailyKnotDataCallback(DailyKnotFragment0 dailyKnotFragment, Context context) {
        super(context, true);
        fragment = dailyKnotFragment;
    }

    @Override
    protected final void _onError(String s) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), s);
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        ResData data = (ResData) obj;
        // Success needs both error code 0 and a non-empty list. A zero code with an empty list
        // still takes the else branch, which hides rightLayout and toasts whatever message came
        // back.
        if (data.error.code == 0 && !ListUtils.isEmpty((List) data.data)) {
            fragment.rightLayout.setVisibility(View.VISIBLE);
            fragment.currencyAdapter.setItems((List) data.data);
            // Printing starts with the same list the adapter has just received, after the panel is
            // made visible.
            fragment.print((List) data.data);
        } else {
            fragment.rightLayout.setVisibility(View.GONE);
            ToastUtil.getInstance().showToast(fragment.getActivity(), data.error.message);
        }
    }
}
