/*
 * Row click handler that makes its captured position the selected one in PendingOrderAdapter,
 * which then notifies its listener and redraws.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PendingOrderItemClickListener implements View.OnClickListener {
    private final PendingOrderAdapter adapter;
    private final int position;

    PendingOrderItemClickListener(PendingOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.setSelectedPosition(position);
    }
}
