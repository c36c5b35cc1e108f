/*
 * Click handler for the close icon; it calls SwitchPayDialog.closeDialog, the same path the cancel
 * button takes.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SwitchPayDialog dialog;

    CloseClickListener(SwitchPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.closeDialog();
    }
}
