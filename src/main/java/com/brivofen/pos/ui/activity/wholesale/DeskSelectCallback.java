package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;
import com.brivofen.pos.ui.presenter.WholesalePresenter;

final class DeskSelectCallback implements DeskChangeListener {
    final SaleArtPriceActivity activity;

    DeskSelectCallback(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onDeskChanged(Desk desk, Desk desk2) {
        ((WholesalePresenter) this.activity.mPresenter).hangAndTake(desk, desk2, this.activity.vipId);
        this.activity.desk = desk2 != null ? desk2 : null;
        this.activity.deskId = desk2 != null ? String.valueOf(desk2.id) : null;
        // Taking a desk adopts its order number. With no desk, the order number is cleared.
        this.activity.orderNo = this.activity.desk != null ? this.activity.desk.orderNo : null;
        this.activity.deskBoxFragment.setDesk(this.activity.desk);
    }
}
