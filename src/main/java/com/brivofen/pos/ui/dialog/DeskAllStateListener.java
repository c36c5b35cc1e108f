/*
 * Filter button for DeskDialogFragment. When it is not already selected, it runs resetSelection,
 * marks itself selected and calls showDesks with -1 instead of a state ordinal.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DeskAllStateListener implements View.OnClickListener {
    final DeskDialogFragment fragment;

    DeskAllStateListener(DeskDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A second tap on the button while it is selected does nothing.
        if (!v.isSelected()) {
            DeskDialogFragment.resetSelection(this.fragment);
            v.setSelected(true);
            DeskDialogFragment.showDesks(this.fragment, -1);
        }
    }
}
