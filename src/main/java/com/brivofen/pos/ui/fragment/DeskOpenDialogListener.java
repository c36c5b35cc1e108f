package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.InputNumberListener;

final class DeskOpenDialogListener
    implements InputNumberListener
{
    final DeskListFragment fragment;
    final Desk desk;

    DeskOpenDialogListener(DeskListFragment desklistfragment, Desk desk1)
    {
        fragment = desklistfragment;
        desk = desk1;
    }

    @Override
    public final void onCancelClick()
    {
    }

    @Override
    public final void onSelectClick(String number, boolean flag)
    {
        // deskState changes before the number is parsed. If parsing fails, the exception is
        // swallowed with that change left in memory, and nothing is saved or notified.
        try
        {
            desk.deskState = DeskStateEnum.WAIT_PRE_ORDER.ordinal();
            desk.repastNumber = Integer.parseInt(number);
            desk.repastBeginTime = (new TimestampUtil()).getTimestamp();
            desk.repastEndTime = 0;
            desk.term = 0;
            desk.total = 0.0D;
            desk.orderNo = "";
            desk.orderNumber = 0;
            desk.memo = "";
            DeskDBHelper.getInstance().updateDesk(desk);
            // Set after updateDesk, so that save does not see the true value.
            desk.readyToOrder = true;
            fragment.adapter.notifyDataSetChanged();
            // Every open from this dialog passes true.
            if(fragment.deskClickListener != null)
            {
                fragment.deskClickListener.onDeskOpened(desk, true);
            }
        }
        catch(Exception e) { }
    }
}
