/*
 * Forwards a tap on a dish row's return button to the SaleDetailAdapter2 listener's onReturn,
 * unless the item's returnMark is 1.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.db.PreItem;

final class Detail2ReturnClickListener implements View.OnClickListener {
    final SaleDetailAdapter2 adapter;
    final PreItem item;
    final int position;

    Detail2ReturnClickListener(SaleDetailAdapter2 adapter, PreItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A returnMark of 1 is the state the adapter draws as already returned, so such taps stop
        // here and never reach the listener.
        if (item.returnMark == 1) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onReturn(item, position);
        }
    }
}
