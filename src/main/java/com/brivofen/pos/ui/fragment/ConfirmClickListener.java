/*
 * Dialog confirm button that forwards the stored input value to
 * SaleBoxInputCallback.onConfirmWithFlag with the flag set to true.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SaleBoxInputCallback outer;
    final String value;

    ConfirmClickListener(SaleBoxInputCallback outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.outer.onConfirmWithFlag(value, true);
    }
}
