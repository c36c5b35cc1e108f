/*
 * Positive-button handler for the confirm dialog built by WarningDialogListener; it reaches a
 * context through that listener's activity field and shows a fixed toast.
 */
package com.brivofen.pos.demo;

import android.content.DialogInterface;

import com.brivofen.core.util.ToastUtil;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final WarningDialogListener parent;

    DialogConfirmListener(WarningDialogListener warningDialogListener) {
        parent = warningDialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button index are ignored, so the same toast appears whichever button
        // invokes this.
        ToastUtil.getInstance().showToast(parent.activity.activity, "点击了确定");
    }
}
