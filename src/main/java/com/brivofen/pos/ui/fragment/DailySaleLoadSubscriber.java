/*
 * Puts the loaded salesman list on the fragment's tab RecyclerView with a SaleSelectionListener,
 * then loads knots for the current salesman. Errors are silently ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.adapter.SaleAdapter;

import java.util.List;

final class DailySaleLoadSubscriber extends ApiSubscriber {
    DailySaleLoadSubscriber(DailyKnotFragment dailyKnotFragment, Context context, String s) {
        super(context, s, true, 0);
        owner = dailyKnotFragment;
    }

    final DailyKnotFragment owner;

    @Override
    protected void _onError(String errorMsg) {

    }

    @Override
    protected void _onNext(Object o, int operate) {
        List<SaleBean> list = (List<SaleBean>) o;
        SaleAdapter adapter = new SaleAdapter(owner.getActivity(), list);
        adapter.setListener(new SaleSelectionListener(this));
        owner.tabRecyclerView.setAdapter(adapter);
        // Admins load knots for the fragment's selected salerId; everyone else loads knots for the
        // logged-in user.
        int curSalesmanId = owner.isAdmin ? owner.salerId : KFTApplication.getInstance().getLoginUserID();
        owner.loadDailyKnots(curSalesmanId);

    }
}
