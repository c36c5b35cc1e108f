/*
 * Wraps a caller's click listener for a CommonDialog button: the wrapped listener runs first when
 * present, then the dialog is dismissed whatever autoDismiss says.
 */
package com.brivofen.widget;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final CommonDialog dialog;
    private final View.OnClickListener listener;

    ActionClickListener(CommonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        CommonDialog targetDialog = dialog;
        View.OnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Plain dismiss() still hides the keyboard, because the dialog's dismiss listener calls
        // dismissAndHideKeyboard.
        targetDialog.dismiss();
    }
}
