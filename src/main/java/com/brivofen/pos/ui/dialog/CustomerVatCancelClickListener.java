package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Cancel button: cancelInput() calls listener.onConfirm. It does not dismiss the dialog.
 */
final class CustomerVatCancelClickListener implements View.OnClickListener {
    private final CustomerVatDialog owner;

    CustomerVatCancelClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.cancelInput();
    }
}
