/*
 * Passes a room picked in the desk room list on to the activity's desk list fragment, which takes
 * its id and name as the area and room.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.pos.bean.DeskRoomInfo;
import com.brivofen.pos.ui.adapter.OnRoomSelectedListener;

final class DeskRoomSelectListener implements OnRoomSelectedListener {
    final DeskDataSubscriber parent;

    DeskRoomSelectListener(final DeskDataSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public final void onRoomSelected(final DeskRoomInfo selectRoom) {
        long roomId = selectRoom.id;
        String roomName = selectRoom.name;
        // The fragment may not exist yet. In that case the selection is dropped and not kept for
        // later.
        if (parent.activity.deskListFragment != null) {
            parent.activity.deskListFragment.setAreaAndRoom(roomId, roomName);
        }
    }
}
