package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderSysCancelClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment fragment;

    HoldOrderSysCancelClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks here call deleteOrder on the fragment.
        fragment.deleteOrder();
    }
}
