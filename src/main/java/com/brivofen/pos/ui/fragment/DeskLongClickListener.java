/*
 * Long-click handler for one desk in the desk list that offers to clear the desk. It only asks
 * when the desk is in use, meaning neither FREE nor WAIT_BALANCE. A confirmed dialog is handled by
 * DeskClearConfirmListener, which reads this listener's desk and fragment.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;

final class DeskLongClickListener
    implements android.view.View.OnLongClickListener
{
    final Desk desk;
    final DeskListFragment fragment;

    DeskLongClickListener(DeskListFragment desklistfragment, Desk desk1)
    {
        fragment = desklistfragment;
        desk = desk1;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Free desks and desks waiting for settlement get no dialog, so they cannot be cleared
        // this way.
        if(desk.deskState != DeskStateEnum.FREE.ordinal() && desk.deskState != DeskStateEnum.WAIT_BALANCE.ordinal())
        {
            AlertDialog2.createConfirm(fragment.getActivity(), (new StringBuilder()).append(fragment.getString(R.string.confirm_clear_desk)).append("\uFF1F").toString(),
                    new DeskClearConfirmListener(this)).show();
        }
        // Returning false leaves the long click unconsumed, so Android may still deliver the
        // ordinary click when the finger is lifted.
        return false;
    }
}
