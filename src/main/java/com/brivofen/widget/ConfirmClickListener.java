/*
 * Default right-button action: hides the keyboard and dismisses the dialog, but only while
 * autoDismiss is true, which is read at each click.
 */
package com.brivofen.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    ConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.autoDismiss) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
