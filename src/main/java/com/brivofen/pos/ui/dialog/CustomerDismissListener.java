/*
 * Forwards clicks to CustomerDialog.onDismissClicked, which hides the keyboard and dismisses; the
 * constructor attaches it to the close icon.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CustomerDismissListener implements View.OnClickListener {
    private final CustomerDialog owner;

    CustomerDismissListener(CustomerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onDismissClicked();
    }
}
