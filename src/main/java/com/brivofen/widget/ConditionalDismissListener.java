/*
 * Runs a caller's click listener for the dialog's single button and dismisses afterwards only when
 * dismissOnClick is true.
 */
package com.brivofen.widget;

import android.view.View;

final class ConditionalDismissListener implements View.OnClickListener {
    final boolean dismissOnClick;
    final CommonDialog dialog;
    final View.OnClickListener listener;

    ConditionalDismissListener(CommonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        // The flag is final and fixed to false here, so clicks run just the callback and the
        // dialog stays open.
        this.dismissOnClick = false;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        if (dismissOnClick) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
