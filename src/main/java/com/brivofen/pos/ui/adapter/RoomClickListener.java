/*
 * Click handler for a room row: stores the row's position, room id and name in the RoomsAdapter as
 * the current selection and redraws every row. It then passes the room to the listener, if one is
 * set.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.pos.bean.DeskRoomInfo;

final class RoomClickListener implements View.OnClickListener
{
	final int    position;
	final DeskRoomInfo room;

	RoomClickListener(RoomsAdapter adapter, int position, DeskRoomInfo room)
	{
		this.adapter = adapter;
		this.position = position;
		this.room = room;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.selectedPosition = position;
        adapter.selectedRoomId = room.id;
		adapter.selectedName = room.name;
		adapter.notifyDataSetChanged();
		if (adapter.listener != null){
			adapter.listener.onRoomSelected(room);
		}
	}

    final RoomsAdapter adapter;
}
