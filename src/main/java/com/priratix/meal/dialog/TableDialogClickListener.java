/*
 * Forwards a click to the table dialog's search handler.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class TableDialogClickListener implements View.OnClickListener {

    private final TableDialog dialog;

    TableDialogClickListener(TableDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.onSearchClicked();
    }
}
