/*
 * Routes confirm-button clicks to InputDialog.onConfirm, where validation, the listener call and
 * dismissal happen.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class InputDialogConfirmListener implements View.OnClickListener {
    private final InputDialog dialog;

    InputDialogConfirmListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onConfirm();
    }
}
