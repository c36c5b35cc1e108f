/*
 * Forwards cancel-button clicks to CustomerDialog.onCancelClicked, which hides the keyboard and
 * dismisses the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerCancelListener implements View.OnClickListener {
    private final CustomerDialog owner;

    CustomerCancelListener(CustomerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onCancelClicked();
    }
}
