/*
 * Stateless dialog button handler that restarts the app through NavBarFragment.restartApp,
 * whichever button was pressed.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class NavDialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Shared single instance; the private constructor keeps it the only one.
     */
    static final DialogInterface.OnClickListener INSTANCE = new NavDialogConfirmListener();

    private NavDialogConfirmListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NavBarFragment.restartApp();
    }
}
