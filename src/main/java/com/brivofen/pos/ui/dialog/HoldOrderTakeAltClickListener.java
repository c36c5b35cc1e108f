/*
 * Click handler tied to one HoldOrderSysDialogFragment0. It passes no order and ignores the
 * clicked view, so takeOrder alone decides what is taken.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's takeOrder method.
 */
final class HoldOrderTakeAltClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment0 fragment;

    HoldOrderTakeAltClickListener(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.takeOrder();
    }
}
