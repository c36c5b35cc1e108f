/*
 * Handles the guest-count dialog for a free desk. A valid number moves the desk to the
 * waiting-for-order state with that guest count and a start time, saves it through DeskDBHelper
 * and notifies the fragment's listener. Any exception shows an invalid-value toast instead.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.dialog.InputNumberListener;

final class OpenOrderCallback implements InputNumberListener {
    final DeskItemClickListener parent;
    final Desk desk;

    OpenOrderCallback(DeskItemClickListener parent, Desk desk) {
        this.parent = parent;
        this.desk = desk;
    }

    @Override
    public void onSelectClick(String value, boolean customerWantTogether) {
        // The number is parsed before any desk field changes, so that bad input leaves the desk
        // untouched and shows a toast.
        try {
            // For "3", repastNumber is 3; "", "3.5" or "abc" throw NumberFormatException and go to
            // the catch.
            int repastNumber = Integer.parseInt(value);
            desk.deskState = DeskStateEnum.WAIT_PRE_ORDER.ordinal();
            desk.repastNumber = repastNumber;
            desk.repastBeginTime = new TimestampUtil().getTimestamp();
            // The current time to the minute as yyyyMMddHHmm, followed by the desk id, so one desk
            // opened twice in the same minute gets the same value.
            desk.theSame = DateUtil.getCurDateStr("yyyyMMddHHmm") + desk.id;
            // The desk is saved before the listener hears of it.
            DeskDBHelper.getInstance().updateDesk(desk);

            if (parent.fragment.deskChangeListener != null) {
                parent.fragment.deskChangeListener.onDeskUpdated(desk);
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(parent.fragment.getActivity(), parent.fragment.getString(R.string.pro_legal_value));
        }
    }

    @Override
    public void onCancelClick() {

    }
}
