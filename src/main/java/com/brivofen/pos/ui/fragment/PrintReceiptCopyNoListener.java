/*
 * Handler for the no-need button. It sends a default test receipt with true and 0 through a new
 * SkasaReceiptSender, then dismisses the dialog; the 0 is its only difference from the yes
 * handler.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.priratix.meal.fiscal.SkasaReceiptSender;

final class PrintReceiptCopyNoListener implements DialogInterface.OnClickListener {
    final PrintReceiptCopyClickListener parent;

    PrintReceiptCopyNoListener(PrintReceiptCopyClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SkasaReceiptSender sender = new SkasaReceiptSender(this.parent.fragment.activity, this.parent.fragment.mRxManager);
        sender.sendDefaultTestReceipt(true, 0);
        dialog.dismiss();
    }
}
