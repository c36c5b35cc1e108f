/*
 * Second dismiss handler with the same behaviour: any click closes the dialog it was constructed
 * with.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭弹框
 */
final class DialogDismissListener2 implements View.OnClickListener {
    final DailyKnotFragment fragment;
    final Dialog dialog;

    DialogDismissListener2(DailyKnotFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
