/*
 * Row click handler that holds a row's position and ReplenishOrder. A click hands the order to the
 * fragment's ReplenishOrderSelectListener, which is read at click time, and is ignored when none
 * is set.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos2.bean.ReplenishOrder;

final class ReplenishOrderClickListener implements View.OnClickListener {
    final ReplenishFragment fragment;
    final int position;
    final ReplenishOrder order;

    ReplenishOrderClickListener(ReplenishFragment fragment, int position, ReplenishOrder order) {
        this.fragment = fragment;
        this.position = position;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onReplenishSelected(this.order);
        }
    }
}
