/*
 * Turns taps and long presses on desk cells into actions. A tap starts a drag, but only in mode
 * -1. A long press picks by desk state between a toast, a guest-count dialog that opens an order
 * through OpenOrderCallback, and an operations dialog handled by DeskOperTypeCallback.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.support.v7.widget.RecyclerView;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.DeskOperDialog;
import com.brivofen.pos.ui.dialog.InputNumberDialog;

final class DeskItemClickListener extends OnRecyclerItemClickListener {
    final DragDeskFragment fragment;

    DeskItemClickListener(DragDeskFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Long-press drag is off in MyItemTouchCallback, so this tap is the only shown way a drag
        // begins.
        if (fragment.mode == -1) {
            fragment.itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
        // The layout position indexes the fragment's shared list directly, so both must be in the
        // same order.
        Desk desk = fragment.desks.get(viewHolder.getLayoutPosition());
        // deskIndex and the cleared orderNo are written to the shared desk object before any
        // branch, even when only the waiting-to-clear toast follows.
        desk.deskIndex = viewHolder.getLayoutPosition();
        desk.orderNo = "";

        if (desk.deskState == DeskStateEnum.WAIT_CLEAR.ordinal()) {
            //toast tip
            ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.desk_waiting_clear);
        } else if (desk.deskState == DeskStateEnum.FREE.ordinal()) {
            // A press that isFastDoubleClick reports opens no dialog.
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                // A personLimit of 0 passes null as the preset value; otherwise the limit goes in
                // as text, e.g. 4 becomes "4".
                InputNumberDialog dialog = InputNumberDialog.createDigit(fragment.getActivity(),
                        String.format(fragment.getString(R.string.desk_repast_number_w), desk.title),
                        fragment.getString(R.string.desk_open_order),
                        fragment.getString(R.string.close),
                        desk.personLimit == 0 ? null : String.valueOf(desk.personLimit),
                        new OpenOrderCallback(this, desk));
                dialog.show();
                dialog.setUnit(fragment.getString(R.string.person));
            }
        } else {
            // Every state other than WAIT_CLEAR and FREE lands here, including WAIT_PRE_ORDER and
            // WAIT_BALANCE.
            DeskOperDialog.show4(fragment.getActivity(), new DeskOperTypeCallback(this, desk)).show();
        }
    }
}
