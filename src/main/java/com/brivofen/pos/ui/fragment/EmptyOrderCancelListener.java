/*
 * Cancel button of the empty-order dialog; it only dismisses the dialog, leaving the order
 * unchanged.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class EmptyOrderCancelListener implements DialogInterface.OnClickListener {
    final EmptyOrderCallback outer;

    EmptyOrderCancelListener(EmptyOrderCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

    }
}
