/*
 * Editor submit handler that sets the typed query as the soId search on the sale order fragment
 * and refreshes it. Nothing happens while that fragment is null.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.pos.helper.SubmitEditorListener;

final class OrderSearchCallback extends SubmitEditorListener {
    final OrderListActivity activity;

    OrderSearchCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSubmit(String query) {
        if(activity.saleOrderFragment != null) {
            activity.saleOrderFragment.setSearch("soId", query);
            activity.saleOrderFragment.onRefresh();
        }

    }
}
