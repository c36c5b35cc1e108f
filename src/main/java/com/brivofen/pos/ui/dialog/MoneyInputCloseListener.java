/*
 * Closes the money dialog when its close icon is clicked, the same as the cancel button.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class MoneyInputCloseListener implements View.OnClickListener {
    final MoneyInputDialog dialog;

    MoneyInputCloseListener(MoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.close();
    }
}
