package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;
import com.brivofen.pos.ui.presenter.WholesalePresenter;

/**
 * Handles a desk switch. It passes both desks and the current vipId to the presenter, then makes
 * desk1 the current desk.
 */
final class HangTakeListener implements DeskChangeListener {
    HangTakeListener(WholesaleActivity wholesaleActivity1) {
        wholesaleActivity = wholesaleActivity1;
    }

    @Override
    public final void onDeskChanged(Desk desk, Desk desk1) {
        ((WholesalePresenter) wholesaleActivity.mPresenter).hangAndTake(desk, desk1, wholesaleActivity.vipId);
        // The presenter call above received the vipId from before the switch. From here on, the
        // desk, desk id and order number follow desk1, and all become null when desk1 is null.
        wholesaleActivity.preDesk = desk1 != null ? desk1 : null;
        wholesaleActivity.deskId = desk1 != null ? String.valueOf(desk1.id) : null;
        wholesaleActivity.orderNo = wholesaleActivity.preDesk != null ? wholesaleActivity.preDesk.orderNo : null;
        wholesaleActivity.deskBoxFragment.setDesk(wholesaleActivity.preDesk);
    }

	final WholesaleActivity wholesaleActivity;
}
