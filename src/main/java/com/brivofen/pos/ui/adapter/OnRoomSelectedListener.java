/*
 * Callback receiving the DeskRoomInfo of the room row that was tapped.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.pos.bean.DeskRoomInfo;

public interface OnRoomSelectedListener
{
    void onRoomSelected(DeskRoomInfo room);
}
