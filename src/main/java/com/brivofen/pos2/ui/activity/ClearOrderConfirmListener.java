/*
 * Dialog click handler of the clear-order confirmation: once the user agrees that pending scans
 * may be discarded, it loads the chosen replenish order's details through ReplenishActivity.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos2.bean.ReplenishOrder;

final class ClearOrderConfirmListener implements DialogInterface.OnClickListener{
    final ClearOrderListener parent;
    final ReplenishOrder order;

    ClearOrderConfirmListener(ClearOrderListener parent,ReplenishOrder order){
        this.parent=parent;
        this.order=order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReplenishActivity.loadReplenishDetails(parent.activity, order);
    }
}
