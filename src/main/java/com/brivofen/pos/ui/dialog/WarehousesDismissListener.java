/*
 * On dialog dismissal it runs the fragment's own dismiss handling and then forwards the event to
 * an optional outside listener.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class WarehousesDismissListener implements DialogInterface.OnDismissListener {
    final WarehousesDialogFragment fragment;

    WarehousesDismissListener(WarehousesDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's handling runs first, so the outside listener is called only after the
        // fragment has done its own dismissal work.
        fragment.callSuperDismiss(dialog);
        if (fragment.dismissListener != null) {
            fragment.dismissListener.onDismiss(dialog);
        }
    }
}
