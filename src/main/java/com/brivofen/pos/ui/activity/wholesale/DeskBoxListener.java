/*
 * Switches the activity to a newly chosen desk: the presenter is told first, then the desk, its id
 * and its order number are copied to the activity and shown.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

final class DeskBoxListener implements DeskChangeListener {
    final SaleArtNumActivity activity;

    DeskBoxListener(SaleArtNumActivity artNumActivity) {
        this.activity = artNumActivity;
    }

    public void onDeskChanged(final Desk oldDesk, final Desk newDesk) {
        // Runs before the fields change, so the presenter gets both desks and the vipId already
        // set.
        this.activity.mPresenter.hangAndTake(oldDesk, newDesk, this.activity.vipId);
        this.activity.desk = ((newDesk != null) ? newDesk : null);
        this.activity.deskId = ((newDesk != null) ? String.valueOf(newDesk.id) : null);
        this.activity.orderNo = ((activity.desk != null) ? activity.desk.orderNo: null);
        this.activity.deskBoxFragment.setDesk(this.activity.desk);
    }
}
