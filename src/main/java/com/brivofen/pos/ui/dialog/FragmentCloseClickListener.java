package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's takeOrder method.
 */
final class FragmentCloseClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment0 fragment;

    FragmentCloseClickListener(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.takeOrder();
    }
}
