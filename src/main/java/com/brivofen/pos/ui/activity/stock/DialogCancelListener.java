/*
 * Dismisses the stock edit dialog from its cancel button without sending an update, though a
 * warehouse chosen in the spinner is already written to the stock.
 */
package com.brivofen.pos.ui.activity.stock;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final EditStockSubscriber editor;
    final AlertDialog dialog;

    DialogCancelListener(EditStockSubscriber editor, AlertDialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
