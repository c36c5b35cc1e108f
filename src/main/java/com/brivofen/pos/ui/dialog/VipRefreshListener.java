/*
 * Pull-to-refresh handler that resets the VIP list to page zero and reloads without a search, so
 * the response replaces the list.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

final class VipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SelectVipDialogFragment fragment;

    VipRefreshListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pageIndex = 0;
        fragment.loadCustomers(null);
    }
}
