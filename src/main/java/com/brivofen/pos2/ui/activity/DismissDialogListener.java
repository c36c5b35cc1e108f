/*
 * Click handler that closes the dialog it was built with, by passing it to the activity's static
 * dismissDialog helper.
 */
package com.brivofen.pos2.ui.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SerialPortActivity.dismissDialog(dialog);
    }
}
