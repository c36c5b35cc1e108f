/*
 * Click handler that opens a dialog with a tips icon, asking whether a receipt copy is wanted. The
 * need and no-need buttons are wired to the yes and no listeners, and each of them sends a default
 * test receipt and closes the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class PrintReceiptCopyClickListener implements View.OnClickListener {
    final DailyKnotFragment fragment;

    PrintReceiptCopyClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        AlertDialog2 alertDialog2 = AlertDialog2.createWithButtonListeners(this.fragment.activity,
                this.fragment.activity.getString(R.string.print_receipt_copy),
                this.fragment.activity.getString(R.string.need), this.fragment.activity.getString(R.string.no_need),
                new PrintReceiptCopyYesListener(this),
                new PrintReceiptCopyNoListener(this));
        alertDialog2.setIcon(R.mipmap.k_tips_32);
        alertDialog2.show();
    }
}
