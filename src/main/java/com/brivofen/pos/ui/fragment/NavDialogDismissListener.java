/*
 * Calls NavBarFragment.cancelProductSync whenever the dialog it is attached to is dismissed,
 * whether by a button, a back press or code.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class NavDialogDismissListener implements DialogInterface.OnDismissListener {
    private final NavBarFragment fragment;

    NavDialogDismissListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.cancelProductSync();
    }
}
