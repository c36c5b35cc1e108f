/*
 * Clear icon handler. It calls NipDialog.reset, which drops the stored NIP preferences and blanks
 * the record and every field.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class NipClearListener implements View.OnClickListener {
    private final NipDialog dialog;

    NipClearListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.reset();
    }
}
