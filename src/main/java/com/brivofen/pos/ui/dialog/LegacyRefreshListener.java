/*
 * Pull-to-refresh handler for the older VIP fragment; it reloads customers with a null search and
 * has no page index to reset.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

final class LegacyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SelectVipDialogFragment0 fragment;

    LegacyRefreshListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadCustomers(null);
    }
}
