/*
 * Binds one order to a clicked view and passes it to OrderFragment's clickListener as a selection;
 * with no listener set, the click does nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.dao.order.Order;

final class OrderClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final Order order;

    OrderClickListener(final OrderFragment fragment, final Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onClick(final View v) {
        // The listener is read at click time, so one set after binding still receives the click.
        if (this.fragment.clickListener != null) {
            this.fragment.clickListener.onOrderSelected(this.order);
        }
    }
}
