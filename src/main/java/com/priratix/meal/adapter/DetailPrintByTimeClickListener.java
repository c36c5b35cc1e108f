/*
 * Captures the SaleDetailAdapter, PreItem and row position for the iv_printByTime button that
 * SaleDetailAdapter binds on each row. A click reads the adapter's SaleDetailCallback only when it
 * is non-null.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.db.PreItem;

final class DetailPrintByTimeClickListener implements View.OnClickListener {
    final SaleDetailAdapter adapter;
    final PreItem item;
    final int position;

    DetailPrintByTimeClickListener(SaleDetailAdapter adapter, PreItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            SaleDetailCallback callback = adapter.callback;
        }
    }
}
