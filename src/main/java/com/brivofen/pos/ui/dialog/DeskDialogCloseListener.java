/*
 * Close handler that dismisses the fragment's dialog. getDialog returns a dialog only while the
 * fragment is shown as one.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DeskDialogCloseListener implements View.OnClickListener {

    private final DeskDialogFragment fragment;

    DeskDialogCloseListener(DeskDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getDialog().dismiss();
    }
}
