/*
 * Single-button action: runs the caller's listener if there is one, then always hides the keyboard
 * and dismisses the dialog, ignoring autoDismiss.
 */
package com.brivofen.widget;

import android.view.View;

final class DismissAfterClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final View.OnClickListener listener;

    DismissAfterClickListener(CommonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // This runs after the callback, so the callback still works with the dialog before it is
        // dismissed.
        dialog.dismissAndHideKeyboard();
    }
}
