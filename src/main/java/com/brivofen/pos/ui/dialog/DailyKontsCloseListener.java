/*
 * Close-icon handler that dismisses the dialog if it is showing and then hides the activity's soft
 * keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DailyKontsCloseListener implements View.OnClickListener {
    final DailyKontsDialog dialog;

    DailyKontsCloseListener(DailyKontsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
