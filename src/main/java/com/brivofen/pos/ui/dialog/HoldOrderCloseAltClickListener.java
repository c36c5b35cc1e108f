/*
 * Click handler tied to one HoldOrderSysDialogFragment0. The view argument is unused, so one
 * instance can be attached to any view that closes that fragment.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's close method.
 */
final class HoldOrderCloseAltClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment0 fragment;

    HoldOrderCloseAltClickListener(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.close();
    }
}
