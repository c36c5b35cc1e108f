/*
 * Row click handler that marks its captured position as selected in PendingOrderAdapter2. The
 * adapter then notifies its listener and redraws.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PendingOrderClickListener implements View.OnClickListener {
    private final int position;
    private final PendingOrderAdapter2 adapter;

    PendingOrderClickListener(PendingOrderAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.setSelectedPosition(position);
    }
}
