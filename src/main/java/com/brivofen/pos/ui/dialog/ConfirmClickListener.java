/*
 * Confirm handler for the money-input dialog. It passes the adapter's current currency list to the
 * optional callback, then closes the dialog only when its dismiss-on-confirm flag is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final MultipleMoneyInputDialog dialog;

    ConfirmClickListener(MultipleMoneyInputDialog multipleMoneyInputDialog) {
        this.dialog = multipleMoneyInputDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCurrencySelected(this.dialog.currencyAdapter.getList());
        }
        if (this.dialog.dismissOnConfirm) {
            this.dialog.close();
        }
    }
}
