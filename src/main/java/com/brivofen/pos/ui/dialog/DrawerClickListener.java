/*
 * A click tells the listener onCancel, if one is set, and leaves the dialog open.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    final CustomerVatDialog owner;

    DrawerClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
