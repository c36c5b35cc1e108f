/*
 * Close handler that dismisses the dialog of DeskDialogFragmentNew. getDialog returns a dialog
 * only while the fragment is shown as one.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DeskNewCloseListener implements View.OnClickListener {

    private final DeskDialogFragmentNew fragment;

    DeskNewCloseListener(DeskDialogFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getDialog().dismiss();
    }
}
