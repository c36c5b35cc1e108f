/*
 * Hands the order the user acts on to the dialog's listener through onOrderSelected and then
 * closes the dialog; plain selection is ignored.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.pos.ui.fragment.SaleOrderActionListener;

final class SaleOrdersSelectListener implements SaleOrderActionListener {
    final SaleOrdersDialogFragment dialog;

    SaleOrdersSelectListener(SaleOrdersDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOrderSelected(SaleOrder order) {

    }

    @Override
    public final void onOrderAction(SaleOrder order) {
        if (dialog.listener != null) {
            dialog.listener.onOrderSelected(order);
        }
        // Dismissal happens whether or not a listener is set.
        dialog.dismiss();
    }
}
