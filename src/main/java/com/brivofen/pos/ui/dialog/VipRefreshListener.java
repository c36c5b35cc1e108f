package com.brivofen.pos.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

final class VipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SelectVipDialogFragment fragment;

    VipRefreshListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        SelectVipDialogFragment.resetPaging(fragment);
        SelectVipDialogFragment.loadCustomers(fragment, null);
    }
}
