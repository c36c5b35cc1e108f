package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;
import com.brivofen.pos.ui.presenter.SimpleSalePresenter;

/**
 * Saves the picked pre-sale item to the database; mPresenter must be a SimpleSalePresenter.
 */
final class SaveSaleCallback implements OnPreSaleItemListener {
    final SaleScanPriceActivity activity;

    SaveSaleCallback(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreSaleItemSelected(PreSaleItem bean) {
        ((SimpleSalePresenter) activity.mPresenter).saveSaleToDB(bean);
    }
}
