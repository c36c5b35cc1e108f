/*
 * Handles a desk change. It passes the old desk, the new desk and the current member id to the
 * presenter's hangAndTake, then sets the activity's desk, desk id and order number from the new
 * desk.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

final class DeskSelectCallback implements DeskChangeListener {
    final SaleArtPriceActivity activity;

    DeskSelectCallback(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onDeskChanged(Desk oldDesk, Desk newDesk) {
        this.activity.mPresenter.hangAndTake(oldDesk, newDesk, this.activity.vipId);
        this.activity.desk = newDesk != null ? newDesk : null;
        // A null desk clears both the desk id and the order number; otherwise the id is the desk's
        // numeric id as text.
        this.activity.deskId = newDesk != null ? String.valueOf(newDesk.id) : null;
        this.activity.orderNo = this.activity.desk != null ? this.activity.desk.orderNo : null;
        this.activity.deskBoxFragment.setDesk(this.activity.desk);
    }
}
