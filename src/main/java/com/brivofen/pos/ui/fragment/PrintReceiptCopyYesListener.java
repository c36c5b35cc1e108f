/*
 * Handler for the need button. It sends a default test receipt with true and 1 through a new
 * SkasaReceiptSender bound to the fragment's activity and mRxManager, then dismisses the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.priratix.meal.fiscal.SkasaReceiptSender;

final class PrintReceiptCopyYesListener implements DialogInterface.OnClickListener {
    final PrintReceiptCopyClickListener parent;

    PrintReceiptCopyYesListener(PrintReceiptCopyClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SkasaReceiptSender sender = new SkasaReceiptSender(this.parent.fragment.activity, this.parent.fragment.mRxManager);
        sender.sendDefaultTestReceipt(true, 1);
        dialog.dismiss();
    }
}
