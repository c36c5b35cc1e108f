/*
 * Routes clicks on the close icon revealed by showBottomClose to CommonDialog.onCloseButtonClick,
 * which hides the keyboard and dismisses.
 */
package com.brivofen.widget;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    CloseButtonClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onCloseButtonClick();
    }
}
