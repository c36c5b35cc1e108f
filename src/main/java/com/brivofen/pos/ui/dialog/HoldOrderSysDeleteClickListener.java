/*
 * Delete button handler that hands the press to the fragment's deleteOrder.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class HoldOrderSysDeleteClickListener implements View.OnClickListener {
    private final HoldOrderSysDialogFragment fragment;

    HoldOrderSysDeleteClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.deleteOrder();
    }
}
