/*
 * A click sends the edited customer entry to the listener through confirm.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerVatConfirmClickListener implements View.OnClickListener {
    private final CustomerVatDialog owner;

    CustomerVatConfirmClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.confirm();
    }
}
