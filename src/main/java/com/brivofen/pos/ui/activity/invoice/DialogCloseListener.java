/*
 * Closes the dialog it was built with when that dialog's close icon is tapped, through
 * InvoiceActivity.dismissDialog.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        InvoiceActivity.dismissDialog(dialog);
    }
}
