package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DismissListClickListener implements View.OnClickListener {
    private final ListDialogFragment fragment;

    DismissListClickListener(ListDialogFragment listDialogFragment) {
        this.fragment = listDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ListDialogFragment listDialogFragment = this.fragment;
        // Dismisses first, then clears contentFragment so the fragment no longer holds a reference
        // to it.
        listDialogFragment.dismiss();
        listDialogFragment.contentFragment = null;
    }
}
