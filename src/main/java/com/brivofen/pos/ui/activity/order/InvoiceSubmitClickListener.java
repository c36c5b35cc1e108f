package com.brivofen.pos.ui.activity.order;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * The submit button of the eKasa invoice dialog: hands the dialog's two choices and the pending
 * flag to OrderListActivity.submitInvoice.
 */
final class InvoiceSubmitClickListener implements View.OnClickListener {
    final OrderListActivity activity;
    final Dialog dialog;
    final CheckBox cbEx;
    final CheckBox cbTax;
    final boolean isPending;

    InvoiceSubmitClickListener(OrderListActivity activity, Dialog dialog, CheckBox cbEx, CheckBox cbTax, boolean isPending) {
        this.activity = activity;
        this.dialog = dialog;
        this.cbEx = cbEx;
        this.cbTax = cbTax;
        this.isPending = isPending;
    }

    @Override
    public void onClick(View view) {
        activity.submitInvoice(dialog, cbEx, cbTax, isPending);
    }
}
