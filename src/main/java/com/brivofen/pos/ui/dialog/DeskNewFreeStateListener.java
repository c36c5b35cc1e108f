/*
 * Filter button for DeskDialogFragmentNew. When it is not already selected, it runs
 * resetSelection, marks itself selected and passes the FREE ordinal to showDesks.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskNewFreeStateListener implements View.OnClickListener {
    final DeskDialogFragmentNew fragment;

    DeskNewFreeStateListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A second tap on the button while it is selected does nothing.
        if (!v.isSelected()) {
            DeskDialogFragmentNew.resetSelection(this.fragment);
            v.setSelected(true);
            DeskDialogFragmentNew.showDesks(this.fragment, DeskStateEnum.FREE.ordinal());
        }
    }
}
