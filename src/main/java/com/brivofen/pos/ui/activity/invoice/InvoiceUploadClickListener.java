/*
 * Dialog button handler that passes the chosen invoice's id, vatNo and slovakiaTotalPrice to
 * InvoiceActivity.refundInvoice, then closes the dialog.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.content.DialogInterface;

import com.brivofen.api.bean.invoice.SKInvoiceData;
import com.brivofen.core.util.ToastUtil;

final class InvoiceUploadClickListener implements DialogInterface.OnClickListener {
    final InvoiceActivity activity;
    final SKInvoiceData invoice;

    InvoiceUploadClickListener(InvoiceActivity activity, SKInvoiceData data) {
        this.activity = activity;
        invoice = data;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Any exception from refundInvoice becomes a toast of its message instead of escaping the
        // click handler, and the dismiss below runs in both cases.
        try {
            InvoiceActivity.refundInvoice(this.activity, this.invoice.id, this.invoice.vatNo, this.invoice.slovakiaTotalPrice);
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(this.activity.activity, e.getMessage());
        }
        dialog.dismiss();
    }
}
