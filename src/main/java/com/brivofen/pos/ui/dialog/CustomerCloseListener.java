/*
 * Forwards close-icon clicks to CustomerDialog.onCloseClicked, which hides the keyboard and
 * dismisses the dialog if it is showing.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerCloseListener implements View.OnClickListener {
    private final CustomerDialog owner;

    CustomerCloseListener(CustomerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onCloseClicked();
    }
}
