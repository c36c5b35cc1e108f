/*
 * Click handler for the cancel button; it calls SwitchPayDialog.closeDialog, which dismisses the
 * dialog if it is showing and hides the soft keyboard.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SwitchPayDialog dialog;

    CancelClickListener(SwitchPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.closeDialog();
    }
}
