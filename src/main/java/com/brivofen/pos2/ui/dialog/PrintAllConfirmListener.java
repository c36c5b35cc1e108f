/*
 * Once confirmed, sends the adapter's whole current list to the dialog's TagPoolListener.printAll;
 * nothing happens if the list is empty or no listener was given.
 */
package com.brivofen.pos2.ui.dialog;

import android.content.DialogInterface;

final class PrintAllConfirmListener implements DialogInterface.OnClickListener {
    final PrintAllClickListener parent;

    PrintAllConfirmListener(PrintAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 打印所有
        if (parent.dialog.adapter.getItemCount() > 0 && parent.dialog.listener != null) {
            parent.dialog.listener.printAll(parent.dialog.adapter.getData());
        }
    }
}
