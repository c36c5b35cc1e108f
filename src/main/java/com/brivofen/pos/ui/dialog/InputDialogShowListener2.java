package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class InputDialogShowListener2 implements DialogInterface.OnShowListener {
    final InputDialog2 d;

    InputDialogShowListener2(InputDialog2 d) {
        this.d = d;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Focus comes first because showSoftInput acts on the focused view.
        d.inputEdit.requestFocus();
        InputDialog2.showKeyboard(d.inputEdit);
    }
}
