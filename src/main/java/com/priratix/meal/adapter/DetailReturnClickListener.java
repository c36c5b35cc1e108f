/*
 * Captures the SaleDetailAdapter, PreItem and row position for the return button that
 * SaleDetailAdapter binds on each row. A click reads the adapter's SaleDetailCallback, but only
 * when it is non-null and the item is not returned.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.db.PreItem;

final class DetailReturnClickListener implements View.OnClickListener {
    final SaleDetailAdapter adapter;
    final PreItem item;
    final int position;

    DetailReturnClickListener(SaleDetailAdapter adapter, PreItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A returnMark of 1 is the state drawn as returned, so such taps stop here.
        if (item.returnMark == 1) {
            return;
        }
        if (adapter.callback != null) {
            SaleDetailCallback callback = adapter.callback;
        }
    }
}
