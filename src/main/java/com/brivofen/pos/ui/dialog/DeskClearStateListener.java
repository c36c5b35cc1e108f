/*
 * Filter button for DeskDialogFragment. When it is not already selected, it runs resetSelection,
 * marks itself selected and passes the WAIT_CLEAR ordinal to showDesks.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskClearStateListener implements View.OnClickListener {
    final DeskDialogFragment fragment;

    DeskClearStateListener(DeskDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!v.isSelected()) {
            // resetSelection runs before setSelected, so this button ends up selected after the
            // reset.
            DeskDialogFragment.resetSelection(this.fragment);
            v.setSelected(true);
            DeskDialogFragment.showDesks(this.fragment, DeskStateEnum.WAIT_CLEAR.ordinal());
        }
    }
}
