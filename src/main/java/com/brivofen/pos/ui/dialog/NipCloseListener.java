/*
 * Close icon handler. Through onCancelClick it hides the keyboard and dismisses NipDialog, which
 * also cancels any pending requests.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class NipCloseListener implements View.OnClickListener {
    private final NipDialog dialog;

    NipCloseListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onCancelClick();
    }
}
