/*
 * Confirm button handler. It runs NipDialog.submit, which decides whether to prompt, look up the
 * customer, or report the record directly.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class NipConfirmListener implements View.OnClickListener {
    private final NipDialog dialog;

    NipConfirmListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.submit();
    }
}
