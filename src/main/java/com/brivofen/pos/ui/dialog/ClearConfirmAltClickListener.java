/*
 * Click handler given to the clear-all confirmation dialog built by
 * ClearHoldOrdersAltClickListener; any click it receives clears the owner fragment's orders.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class ClearConfirmAltClickListener implements DialogInterface.OnClickListener {
    final ClearHoldOrdersAltClickListener owner;

    ClearConfirmAltClickListener(ClearHoldOrdersAltClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.fragment.clearOrders();
    }
}
