/*
 * Click handler that passes the tap to the VIP fragment's clearSelection and does nothing else.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class VipRefreshClickListener implements View.OnClickListener {

    private final SelectVipDialogFragment fragment;

    VipRefreshClickListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.clearSelection();
    }
}
