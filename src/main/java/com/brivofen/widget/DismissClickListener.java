/*
 * Default left-button action: hides the keyboard and dismisses the dialog unconditionally,
 * regardless of autoDismiss.
 */
package com.brivofen.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissAndHideKeyboard();
    }
}
