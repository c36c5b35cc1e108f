/*
 * Filter button for DeskDialogFragmentNew. When it is not already selected, it runs
 * resetSelection, marks itself selected and passes the WAIT_PRE_ORDER ordinal to showDesks.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskNewPreOrderListener implements View.OnClickListener {
    final DeskDialogFragmentNew fragment;

    DeskNewPreOrderListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!v.isSelected()) {
            DeskDialogFragmentNew.resetSelection(this.fragment);
            v.setSelected(true);
            // The ordinal follows the declaration order of DeskStateEnum, so reordering the enum
            // changes the number sent.
            DeskDialogFragmentNew.showDesks(this.fragment, DeskStateEnum.WAIT_PRE_ORDER.ordinal());
        }
    }
}
