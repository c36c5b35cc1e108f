/*
 * Close icon handler: dismisses the drawer dialog and hides the keyboard, reporting nothing to the
 * callback.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 关闭点击事件
 */

final class DrawerCloseClickListener implements View.OnClickListener {
    final DrawerDialog dialog;

    DrawerCloseClickListener(DrawerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAndHideKeyboard();
    }
}
