/*
 * Builds the room and desk pickers of a DeskActivity from a desk-data API result. `_onNext` casts
 * the result to DeskData and fills a RoomsAdapter that preselects the activity's current room. It
 * then creates a DeskListFragment for the chosen room, marks the activity's desk as selected and
 * adds the fragment to the frame. Room and desk clicks go to listeners that receive this
 * subscriber, so they reach the activity through `activity`. Errors are dropped, so neither list
 * appears.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DeskData;
import com.brivofen.pos.ui.adapter.RoomsAdapter;
import com.brivofen.pos.ui.fragment.DeskListFragment;

final class DeskDataSubscriber
        extends ApiSubscriber {
    final DeskActivity activity;

    /**
     * Errors are swallowed on purpose here: no toast is shown and no fragment is added.
     */
    @Override
    protected final void _onError(String msg) {
    }

    @Override
    protected final void _onNext(Object data, int code) {
        DeskData deskData = (DeskData) data;
        RoomsAdapter roomAdapter = new RoomsAdapter(activity.mActivity, deskData.rooms);
        // A null or empty room name becomes "", so the adapter starts with no selection.
        roomAdapter.setSelectedName(StringUtils.isEmpty(activity.room) ? "" : activity.room);
        roomAdapter.setListener(new DeskRoomSelectListener(this));
        activity.mRvRoom.setAdapter(roomAdapter);
        // The first room is used only when the adapter has no selected name and rooms exist. When
        // a room name was preselected, roomId stays 0 and only the name is passed on.
        long roomId = 0;
        String roomName = roomAdapter.getSelectedName();
        if (StringUtils.isEmpty(roomName) && !ListUtils.isEmpty(deskData.rooms)) {
            roomId = deskData.rooms.get(0).id;
            roomName = deskData.rooms.get(0).name;
        }
        activity.deskListFragment = DeskListFragment.newInstance(roomId, roomName, "");
        activity.deskListFragment.setSelectedDeskId(activity.deskId);
        activity.deskListFragment.setUserVisibleHint(true);
        activity.deskListFragment.setDeskClickListener(new DeskSelectListener(this));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame, activity.deskListFragment).commit();
    }

    DeskDataSubscriber(DeskActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
