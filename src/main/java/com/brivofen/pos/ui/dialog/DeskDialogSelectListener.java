/*
 * Turns desk-change events into a desk choice. An updated desk goes to the fragment's
 * DeskSelectCallback when one is set, and the dialog is dismissed either way; state counts are
 * ignored.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.dragdesk.DeskChangeListener;

import java.util.Map;

final class DeskDialogSelectListener implements DeskChangeListener {
    final DeskDialogFragment fragment;

    DeskDialogSelectListener(DeskDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeskUpdated(Desk desk) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onDeskSelected(desk);
        }
        this.fragment.getDialog().dismiss();
    }

    @Override
    public final void onDeskStateCountLoaded(Map<Integer, Integer> map) {
    }
}
