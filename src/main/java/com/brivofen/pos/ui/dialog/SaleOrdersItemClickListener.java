/*
 * Passes the order the user acts on in the order list to the dialog's listener; plain selection is
 * ignored and the dialog is not dismissed here.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.pos.ui.fragment.SaleOrderActionListener;

final class SaleOrdersItemClickListener implements SaleOrderActionListener {
    final SaleOrdersDialogFragment2 dialog;

    SaleOrdersItemClickListener(SaleOrdersDialogFragment2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOrderSelected(SaleOrder order) {

    }

    @Override
    public final void onOrderAction(SaleOrder order) {
        // With no listener set, the action is dropped.
        if (dialog.listener != null) {
            dialog.listener.onItemClick(order);
        }
    }
}
