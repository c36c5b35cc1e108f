/*
 * Subscriber for the salesperson list. It fills the tab RecyclerView with a SaleAdapter whose
 * clicks go to SaleItemClickListener, then runs the first search at once, without waiting for a
 * click.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.adapter.SaleAdapter;

import java.util.List;

final class SaleListCallback extends ApiSubscriber {
    final DailyKnotFragment0 fragment;

    SaleListCallback(DailyKnotFragment0 dailyKnotFragment, Context context, String s) {
        super(context, s, true, 0);
        fragment = dailyKnotFragment;
    }

    /**
     * Errors are ignored, so a failed load leaves the tab list unchanged.
     */
    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        List list = (List) obj;
        SaleAdapter saleadapter = new SaleAdapter(fragment.getActivity(), list);
        saleadapter.setListener(new SaleItemClickListener(this));
        fragment.tabRecyclerView.setAdapter(saleadapter);
        DailyKnotFragment0 target;
        int salerId;
        // Admins search for fragment.salerId, the id SalesByDateFunc also gives the summary tab.
        // Other users always search their own login id.
        if (fragment.isAdmin) {
            target = fragment;
            salerId = fragment.salerId;
        } else {
            target = fragment;
            salerId = KFTApplication.getInstance().getLoginUserID();
        }
        DailyKnotFragment0.checkCashBoxAndSearch(target, salerId);
    }
}
