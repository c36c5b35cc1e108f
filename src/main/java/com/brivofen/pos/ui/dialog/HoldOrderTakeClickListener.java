/*
 * Take button handler; onTake notifies the callback and closes the dialog only when a callback is
 * attached.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderTakeClickListener implements View.OnClickListener {
    private final HoldOrderConfirmDialog dialog;

    HoldOrderTakeClickListener(HoldOrderConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onTake();
    }
}
