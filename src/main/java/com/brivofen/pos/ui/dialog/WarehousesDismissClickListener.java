/*
 * Does the same as the close listener: it dismisses the dialog and then clears contentFragment.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class WarehousesDismissClickListener implements View.OnClickListener {
    private final WarehousesDialogFragment fragment;

    WarehousesDismissClickListener(WarehousesDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        // The order is the same as in the close listener: dismiss runs first, then the content
        // fragment reference is cleared.
        fragment.contentFragment = null;
    }
}
