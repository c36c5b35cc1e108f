/*
 * Filter button for DeskDialogFragmentNew. When it is not already selected, it runs
 * resetSelection, marks itself selected and passes the WAIT_CLEAR ordinal to showDesks.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskNewClearListener implements View.OnClickListener {
    final DeskDialogFragmentNew fragment;

    DeskNewClearListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!v.isSelected()) {
            // resetSelection runs before setSelected, so this button ends up selected after the
            // reset.
            DeskDialogFragmentNew.resetSelection(this.fragment);
            v.setSelected(true);
            DeskDialogFragmentNew.showDesks(this.fragment, DeskStateEnum.WAIT_CLEAR.ordinal());
        }
    }
}
