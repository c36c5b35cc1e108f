/*
 * Handles the guest-count dialog opened from the desk box. Confirming stores the parsed number on
 * the desk, saves it and shows it as the fragment's desk. Cancelling a desk that is still in
 * WAIT_PRE_ORDER undoes the opening. It resets the count to 0, frees the desk, saves it and clears
 * the fragment's desk with null.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.InputNumberListener;

final class RepastNumberDialogListener
    implements InputNumberListener
{
    final DeskBoxFragment fragment;
    final Desk desk;

    RepastNumberDialogListener(DeskBoxFragment deskboxfragment, Desk desk1)
    {
        fragment = deskboxfragment;
        desk = desk1;
    }

    @Override
    public final void onCancelClick()
    {
        // For a desk in any other state, cancel changes nothing.
        if(desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal())
        {
            desk.repastNumber = 0;
            desk.deskState = DeskStateEnum.FREE.ordinal();
            DeskDBHelper.getInstance().updateDesk(desk);
            DeskBoxFragment deskboxfragment = fragment;
            deskboxfragment.updateDesk(null);
        }
    }

    @Override
    public final void onSelectClick(String number, boolean flag)
    {
        try
        {
            // parseInt runs before the assignment, so input such as "" or "abc" throws first and
            // leaves the desk's count, the database and the fragment unchanged.
            desk.repastNumber = Integer.parseInt(number);
            DeskDBHelper.getInstance().updateDesk(desk);
            DeskBoxFragment deskboxfragment = fragment;
            deskboxfragment.updateDesk(desk);
        }
        catch(Exception e) { }
    }
}
