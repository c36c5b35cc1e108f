/*
 * Keeps the activity's desk state in step with a desk switch. The presenter's hangAndTake first
 * gets both desks and the current vipId, and then desk, deskId and orderNo are copied over.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

final class DeskChangeHandler implements DeskChangeListener {
    final SaleScanPriceActivity activity;

    DeskChangeHandler(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeskChanged(Desk oldDesk, Desk desk) {
        activity.mPresenter.hangAndTake(oldDesk, desk, activity.vipId);
        activity.desk = desk != null ? desk : null;
        // A null desk leaves desk, deskId and orderNo all null; for example, a desk with id 7
        // gives deskId "7".
        activity.deskId = desk != null ? String.valueOf(desk.id) : null;
        activity.orderNo = activity.desk != null ? activity.desk.orderNo : null;
        activity.deskBoxFragment.setDesk(activity.desk);
    }
}
