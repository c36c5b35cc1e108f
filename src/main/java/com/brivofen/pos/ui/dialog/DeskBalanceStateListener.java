/*
 * Filter button for DeskDialogFragment. When it is not already selected, it runs resetSelection,
 * marks itself selected and passes the WAIT_BALANCE ordinal to showDesks.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskBalanceStateListener implements View.OnClickListener {
    final DeskDialogFragment fragment;

    DeskBalanceStateListener(DeskDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!v.isSelected()) {
            DeskDialogFragment.resetSelection(this.fragment);
            v.setSelected(true);
            // The number sent depends on the declaration order of DeskStateEnum, so reordering the
            // enum changes it.
            DeskDialogFragment.showDesks(this.fragment, DeskStateEnum.WAIT_BALANCE.ordinal());
        }
    }
}
