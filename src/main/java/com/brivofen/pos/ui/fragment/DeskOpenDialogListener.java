/*
 * Applies the guest count entered in the open-desk dialog to a desk in the list. The desk moves to
 * WAIT_PRE_ORDER, its order fields are reset and it is saved. The list is then redrawn and the
 * fragment's deskClickListener, if any, is told the desk was opened. Cancelling does nothing.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.InputNumberListener;

import android.util.Log;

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
        // The number is parsed before any desk field changes, so that bad input leaves the desk
        // untouched and shows a toast.
        try
        {
            int repastNumber = Integer.parseInt(number);
            // Opening starts a fresh sitting. The state becomes WAIT_PRE_ORDER, the start time is
            // now, and end time, term, total, order number and memo are cleared from any earlier
            // sitting.
            desk.deskState = DeskStateEnum.WAIT_PRE_ORDER.ordinal();
            desk.repastNumber = repastNumber;
            desk.repastBeginTime = (new TimestampUtil()).getTimestamp();
            desk.repastEndTime = 0;
            desk.term = 0;
            desk.total = 0.0D;
            desk.orderNo = "";
            desk.orderNumber = 0;
            desk.memo = "";
            // The desk is saved before readyToOrder is set. The list is redrawn and listeners are
            // told only after the save returns.
            DeskDBHelper.getInstance().updateDesk(desk);
            desk.readyToOrder = true;
            fragment.adapter.notifyDataSetChanged();
            if(fragment.deskClickListener != null)
            {
                // The flag passed here is always true.
                fragment.deskClickListener.onDeskOpened(desk, true);
            }
        }
        catch(Exception e)
        {
            // This catch also covers a failure in the database update or in the callback. By then
            // the desk fields have already changed, yet the same invalid-value toast is shown.
            Log.e("DeskOpenDialogListener", "Failed to open desk", e);
            ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.pro_legal_value));
        }
    }
}
