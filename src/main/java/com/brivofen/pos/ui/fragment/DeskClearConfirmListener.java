/*
 * Confirms clearing an occupied desk. The desk is marked FREE in memory and the list is redrawn.
 * The desk is then handed to DeskListFragment.resetDesk to finish the reset.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.api.bean.DeskStateEnum;

final class DeskClearConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final DeskLongClickListener parent;

    DeskClearConfirmListener(DeskLongClickListener desklongclicklistener)
    {
        parent = desklongclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The desk object belongs to the long-click listener that opened the dialog, so this
        // changes the same instance the list adapter shows.
        parent.desk.deskState = DeskStateEnum.FREE.ordinal();
        parent.fragment.adapter.notifyDataSetChanged();
        DeskListFragment.resetDesk(parent.desk);
    }
}
