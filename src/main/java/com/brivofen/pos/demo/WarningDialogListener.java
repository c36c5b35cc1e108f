/*
 * Click handler that builds a confirm dialog with a fixed warning title, wires its confirm action
 * to DialogConfirmListener, and shows it.
 */
package com.brivofen.pos.demo;

import android.app.Dialog;
import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;

final class WarningDialogListener implements View.OnClickListener {
    final DemoActivity activity;

    WarningDialogListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog createConfirm = AlertDialog2.createConfirm(activity.activity, "警告", new DialogConfirmListener(this));
        // Touches outside the dialog do not dismiss it.
        createConfirm.setCanceledOnTouchOutside(false);
        createConfirm.show();
    }
}
