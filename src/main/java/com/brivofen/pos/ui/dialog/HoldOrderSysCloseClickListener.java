/*
 * Click handler holding one HoldOrderSysDialogFragment and calling its close on each click. The
 * clicked view plays no part.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderSysCloseClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment fragment;

    HoldOrderSysCloseClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks here call close on the fragment.
        fragment.close();
    }
}
