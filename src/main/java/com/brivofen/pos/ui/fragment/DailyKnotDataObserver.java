/*
 * Handles the response of a data request for DailyKnotFragment: on success with data it shows
 * rightLayout, fills the detail adapter and passes the list to printGermanDay, and otherwise hides
 * the layout. Messages from _onError appear as a toast on the fragment's activity.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;

import java.util.List;

final class DailyKnotDataObserver extends ApiSubscriber {
    final DailyKnotFragment fragment;
    
    DailyKnotDataObserver(DailyKnotFragment fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }
    
    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), message);
    }
    
    @Override
    protected final void _onNext(Object resObj, int flag) {
        ResData res = (ResData) resObj;
        // A zero error code with an empty list still takes the failure branch, so the panel hides
        // and res.error.message is toasted.
        if (res.error.code != 0 || ListUtils.isEmpty((List) res.data)) {
            this.fragment.rightLayout.setVisibility(View.GONE);
            ToastUtil.getInstance().showToast(this.fragment.getActivity(), res.error.message);
        } else {
            this.fragment.rightLayout.setVisibility(View.VISIBLE);
            this.fragment.detailAdapter.setItems((List) res.data);
            this.fragment.printGermanDay((List) res.data);
        }
    }
}
