/*
 * Relays desk events to the owning DeskDialogFragmentNew: an updated desk closes the fragment's
 * dialog, and a loaded count map is passed to the fragment's static showDeskCounts.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.dragdesk.DeskChangeListener;

import java.util.Map;

/**
 * 用于处理DeskDialog界面操作桌台对象后发生的回调事件
 */

final class DeskDialogCallback implements DeskChangeListener {
    final DeskDialogFragmentNew fragment;

    DeskDialogCallback(DeskDialogFragmentNew ddfn) {
        fragment = ddfn;
    }

    @Override
    public final void onDeskUpdated(Desk desk) {
        fragment.getDialog().dismiss();
    }

    @Override
    public final void onDeskStateCountLoaded(Map<Integer, Integer> map) {
        DeskDialogFragmentNew.showDeskCounts(fragment, map);
    }
}
