/*
 * Runs when the customer dialog is shown. It moves focus to the name field and asks the input
 * method to show the keyboard for it.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class CustomerShowListener implements DialogInterface.OnShowListener {
    final CustomerDialog dialog;

    CustomerShowListener(CustomerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Focus comes first because showSoftInput acts on the view that holds focus.
        this.dialog.nameInput.requestFocus();
        CustomerDialog.showKeyboard(this.dialog.nameInput);
    }
}
