package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

/**
 * Handles a desk switch. It passes both desks and the current vipId to the presenter, then makes
 * newDesk the current desk.
 */
final class HangTakeListener implements DeskChangeListener {
    HangTakeListener(WholesaleActivity wholesaleActivity) {
        this.wholesaleActivity = wholesaleActivity;
    }

    @Override
    public final void onDeskChanged(Desk oldDesk, Desk newDesk) {
        wholesaleActivity.mPresenter.hangAndTake(oldDesk, newDesk, wholesaleActivity.vipId);
        // The presenter call above received the vipId from before the switch. From here on, the
        // desk, desk id and order number follow newDesk, and all become null when newDesk is null.
        wholesaleActivity.preDesk = newDesk != null ? newDesk : null;
        wholesaleActivity.deskId = newDesk != null ? String.valueOf(newDesk.id) : null;
        wholesaleActivity.orderNo = wholesaleActivity.preDesk != null ? wholesaleActivity.preDesk.orderNo : null;
        wholesaleActivity.deskBoxFragment.setDesk(wholesaleActivity.preDesk);
    }

	final WholesaleActivity wholesaleActivity;
}
