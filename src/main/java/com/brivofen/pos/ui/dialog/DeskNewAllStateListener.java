/*
 * Filter button for DeskDialogFragmentNew that runs resetSelection, marks itself selected and
 * calls showDesks with -1. Unlike the state buttons, it runs even when already selected.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DeskNewAllStateListener implements View.OnClickListener {
    final DeskDialogFragmentNew fragment;

    DeskNewAllStateListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DeskDialogFragmentNew.resetSelection(this.fragment);
        v.setSelected(true);
        DeskDialogFragmentNew.showDesks(this.fragment, -1);
    }
}
