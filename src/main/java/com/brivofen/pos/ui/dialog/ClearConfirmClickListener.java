/*
 * Click handler given to the clear-all confirmation dialog built by ClearHoldOrdersClickListener;
 * any click it receives clears the owner fragment's orders.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class ClearConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final ClearHoldOrdersClickListener owner;

    ClearConfirmClickListener(ClearHoldOrdersClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       owner.fragment.clearOrders();
    }
}
