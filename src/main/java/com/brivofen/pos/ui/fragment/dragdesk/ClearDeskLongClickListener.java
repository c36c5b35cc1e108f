/*
 * Handles a long press on a desk cell's close icon. It hands the desk to
 * DragDeskFragment.freeDesk, which resets the order fields, saves the desk and notifies the
 * listener, and then rebinds the whole grid so the cell shows the free state.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.pos.dao.desk.Desk;

final class ClearDeskLongClickListener implements View.OnLongClickListener {
    final DragDeskFragment.RecyclerAdapter adapter;
    final Desk desk;

    ClearDeskLongClickListener(DragDeskFragment.RecyclerAdapter adapter, Desk desk) {
        this.adapter = adapter;
        this.desk = desk;
    }

    @Override
    public boolean onLongClick(View v) {
        desk.deskState = DeskStateEnum.FREE.ordinal();
        adapter.fragment.freeDesk(desk);
        adapter.notifyDataSetChanged();

        // Returning false leaves the long press reported as not consumed.
        return false;
    }
}
