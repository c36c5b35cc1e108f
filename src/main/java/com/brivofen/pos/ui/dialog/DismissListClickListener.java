/*
 * Dismisses the list dialog fragment and then clears its content fragment reference, so that field
 * is null after the click.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DismissListClickListener implements View.OnClickListener {
    private final ListDialogFragment fragment;

    DismissListClickListener(ListDialogFragment listDialogFragment) {
        this.fragment = listDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
        this.fragment.contentFragment = null;
    }
}
