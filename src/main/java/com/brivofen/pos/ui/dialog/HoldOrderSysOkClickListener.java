/*
 * OK button handler that passes the press to the fragment's takeOrder.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderSysOkClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment fragment;

    HoldOrderSysOkClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.takeOrder();
    }
}
