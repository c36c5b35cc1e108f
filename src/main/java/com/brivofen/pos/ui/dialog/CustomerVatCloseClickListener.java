/*
 * A click closes the dialog through onCloseClicked, which hides the keyboard first.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerVatCloseClickListener implements View.OnClickListener {
    private final CustomerVatDialog owner;

    CustomerVatCloseClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.onCloseClicked();
    }
}
