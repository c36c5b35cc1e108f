/*
 * Click handler that asks for the guest count of the desk box's selected desk in a digit-input
 * dialog. The dialog's answer goes to RepastNumberDialogListener.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.InputNumberDialog;

final class DeskRepastClickListener
    implements android.view.View.OnClickListener
{
    private final DeskBoxFragment fragment;

    DeskRepastClickListener(DeskBoxFragment deskboxfragment)
    {
        fragment = deskboxfragment;
    }

    @Override
    public final void onClick(View view)
    {
        DeskBoxFragment deskboxfragment = fragment;
        // selectedDesk must be set before this click, since its state, title and guest count are
        // read directly.
        Desk desk = deskboxfragment.selectedDesk;
        // A desk still in WAIT_PRE_ORDER gets a cancel button meant to undo the opening.
        // RepastNumberDialogListener.onCancelClick frees such a desk, while for other states the
        // button only closes the dialog.
        String cancelText = deskboxfragment.getString(desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()
                ? R.string.desk_open_order_cancel : R.string.close);
        // A guest count of 0 leaves the input empty instead of showing "0", and a count of 4 is
        // prefilled as "4".
        InputNumberDialog.createDigit(deskboxfragment.getActivity(), String.format(deskboxfragment.getString(R.string.desk_repast_number_w), desk.title),
                deskboxfragment.getString(R.string.confirm), cancelText, desk.repastNumber == 0 ? null : String.valueOf(desk.repastNumber),
                new RepastNumberDialogListener(deskboxfragment, desk)).show();
    }
}
