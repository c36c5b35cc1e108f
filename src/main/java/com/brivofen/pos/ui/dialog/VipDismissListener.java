/*
 * Click handler that dismisses the VIP selection fragment's dialog and leaves the selected
 * customer as it is.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class VipDismissListener implements View.OnClickListener {

    private final SelectVipDialogFragment fragment;

    VipDismissListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
