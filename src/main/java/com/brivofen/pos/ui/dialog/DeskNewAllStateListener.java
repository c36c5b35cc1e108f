package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Shows all desks by passing -1. It has no isSelected check, so every tap reloads.
 */
final class DeskNewAllStateListener implements View.OnClickListener {
    final DeskDialogFragmentNew fragment;

    DeskNewAllStateListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.clearButtonSelection();
        v.setSelected(true);
        this.fragment.loadDeskState(-1);
    }
}
