/*
 * Rx mapping step that ignores its input and loads desk room names from DeskDBHelper. It wraps
 * each name as a DeskRoomInfo whose id is its list index. It returns a DeskData holding the rooms
 * and the desk state count map of the first room.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.DeskData;
import com.brivofen.pos.bean.DeskRoomInfo;
import com.brivofen.pos.dao.DeskDBHelper;

import java.util.ArrayList;
import java.util.List;

final class DeskRoomsLoader implements rx.functions.Func1
{
    final DeskActivity activity;
    
    DeskRoomsLoader(final DeskActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object call(final Object o) {
        final List<String> deskRooms = DeskDBHelper.getInstance().getDeskRooms();
        final ArrayList<DeskRoomInfo> list = new ArrayList<DeskRoomInfo>();
        if (!ListUtils.isEmpty(deskRooms)) {
            for (int i = 0; i < deskRooms.size(); ++i) {
                String roomName = deskRooms.get(i);
                // Names that StringUtils reports as empty are replaced with an empty string, so no
                // room is built with a null name.
                if (StringUtils.isEmpty(roomName)) {
                    roomName = "";
                }
                list.add(new DeskRoomInfo(i, roomName, ""));
            }
        }
        // A placeholder room with id 0 ensures list.get(0) below never fails, even when the
        // database has no rooms.
        if (list.size() == 0) {
            list.add(new DeskRoomInfo(0L, "", ""));
        }
        final DeskData deskData = new DeskData();
        deskData.rooms = list;
        // Only the first room's state counts are loaded here.
        deskData.map = DeskDBHelper.getInstance().getDeskStateMapCount(list.get(0).name);
        return deskData;
    }
}
