/*
 * Dismisses the dialog in which its button was pressed and takes no other action, so the invoice
 * screen behind it is left as it was.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.content.DialogInterface;

final class InvoiceDismissClickListener implements DialogInterface.OnClickListener {
    final InvoiceActivity activity;

    InvoiceDismissClickListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
