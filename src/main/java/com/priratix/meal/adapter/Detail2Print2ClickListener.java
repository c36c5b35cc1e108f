/*
 * Forwards a tap on a header's iv_print2 button to the SaleDetailAdapter2 listener as onPrint with
 * chooseType 2, passing the header's PreItem and position.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.priratix.meal.db.PreItem;

final class Detail2Print2ClickListener implements View.OnClickListener {
    final SaleDetailAdapter2 adapter;
    final PreItem item;
    final int position;

    Detail2Print2ClickListener(SaleDetailAdapter2 adapter, PreItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read when the click happens, so one set after binding still gets the
        // event; while it is null the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onPrint(item, position,2);
        }
    }
}
