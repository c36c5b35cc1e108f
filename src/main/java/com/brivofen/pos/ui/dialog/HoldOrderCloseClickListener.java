/*
 * Close icon handler: calls onCancel, which hides the keyboard and dismisses without touching the
 * callback.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderCloseClickListener implements View.OnClickListener {
    private final HoldOrderConfirmDialog dialog;

    HoldOrderCloseClickListener(HoldOrderConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onCancel();
    }
}
