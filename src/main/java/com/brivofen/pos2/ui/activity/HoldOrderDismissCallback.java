/*
 * Clear callback given to the hold-order dialog. It refreshes the sale box and the sale grid on
 * the activity, then calls loadFrontData.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.ui.dialog.Clearable;

final class HoldOrderDismissCallback implements Clearable {

    private final SaleBoxCallback owner;

    HoldOrderDismissCallback(SaleBoxCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void clear() {
        owner.activity.refreshSaleBox();
        owner.activity.refreshSaleGrid();
        owner.activity.loadFrontData();
    }
}
