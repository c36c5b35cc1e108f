/*
 * Handles the first button: calls onFirstAction when a callback is attached, then closes the
 * dialog whether or not one was.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DeskOperFirstClickListener implements View.OnClickListener {
    final DeskOperDialog dialog;

    DeskOperFirstClickListener(DeskOperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onFirstAction();
        }
        dialog.dismissIfShowing();
    }
}
