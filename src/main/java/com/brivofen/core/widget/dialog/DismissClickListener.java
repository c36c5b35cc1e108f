/*
 * Closes an AlertDialog2 from its close icon. When the dialog asks for it, the given button is
 * clicked first, so that button's listener runs before the dialog goes away.
 */
package com.brivofen.core.widget.dialog;

import android.view.View;
import android.widget.Button;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog2 dialog;
    final Button button;

    DismissClickListener(AlertDialog2 dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.performClickOnDismiss) {
            this.button.performClick();
        }
        this.dialog.dismiss();
    }
}
