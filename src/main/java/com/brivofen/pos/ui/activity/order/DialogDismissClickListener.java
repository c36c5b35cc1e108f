/*
 * Click listener that closes one given dialog through OrderListActivity.dismissDialog, so any view
 * can be wired to close it.
 */
package com.brivofen.pos.ui.activity.order;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        OrderListActivity.dismissDialog(dialog);
    }
}
