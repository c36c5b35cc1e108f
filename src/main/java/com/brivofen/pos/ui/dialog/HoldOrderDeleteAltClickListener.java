/*
 * Click handler tied to one HoldOrderSysDialogFragment0. It passes no order and ignores the
 * clicked view, so which order is deleted rests with the fragment's deleteOrder.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's deleteOrder method.
 */
final class HoldOrderDeleteAltClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment0 fragment;

    HoldOrderDeleteAltClickListener(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.deleteOrder();
    }
}
