/*
 * Click listener that dismisses the owning sale dialog, whichever view was clicked.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SaleDialog2 owner;

    DismissClickListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
