/*
 * A click wipes the saved customer and every customer field in the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private final CustomerVatDialog owner;

    ClearClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.resetAll();
    }
}
