/*
 * Stores the picked room's id and name on the fragment, then simulates a tap on its All button.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.bean.DeskRoomInfo;
import com.brivofen.pos.ui.adapter.OnRoomSelectedListener;

/**
 * 设置包间选中事件
 */

final class DeskRoomPickListener implements OnRoomSelectedListener {
    final DeskDialogFragmentNew fragment;

    DeskRoomPickListener(DeskDialogFragmentNew ddfn) {
        fragment = ddfn;
    }

    @Override
    public final void onRoomSelected(DeskRoomInfo info) {
        fragment.roomId = info.id;
        fragment.roomName = info.name;
        // The room fields are set first, so that button's handler sees the new room.
        fragment.btnAll.performClick();
    }
}
