/*
 * Row click handler that passes its bound PurchaseOrder to the fragment's
 * PurchaseOrderSelectListener, which is read at click time. With no listener set, the click does
 * nothing.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos2.bean.PurchaseOrder;

final class PurchaseOrderClickListener implements View.OnClickListener {
    final PurchaseOrdersFragment fragment;
    final PurchaseOrder order;

    PurchaseOrderClickListener(PurchaseOrdersFragment fragment, PurchaseOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onOrderSelected(this.order);
        }
    }
}
