/*
 * Confirm button handler; onConfirm sends the memo text and closes the dialog only when a callback
 * is attached.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderConfirmClickListener implements View.OnClickListener {
    private final HoldOrderConfirmDialog dialog;

    HoldOrderConfirmClickListener(HoldOrderConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onConfirm();
    }
}
