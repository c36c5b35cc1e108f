/*
 * A click listener that dismisses the dialog it was built with; SerialPortDialog attaches it to
 * the close icon.
 */
package com.brivofen.pos.label;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
