/*
 * Forwards confirm-button clicks to CustomerDialog.onConfirmClicked, which checks the name and
 * starts the add-customer request.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerConfirmListener implements View.OnClickListener {
    private final CustomerDialog owner;

    CustomerConfirmListener(CustomerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onConfirmClicked();
    }
}
