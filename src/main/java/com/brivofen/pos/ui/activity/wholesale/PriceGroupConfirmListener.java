package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;


final class PriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final PriceGroupClickListener parent;
    final String groupPriceCode;

    PriceGroupConfirmListener(PriceGroupClickListener parent, String groupPriceCode) {
        this.parent = parent;
        this.groupPriceCode = groupPriceCode;
    }

    /**
     * Stores the picked group, then reads groupPrice and conf when the button is clicked, not when
     * the dialog was built.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.activity.conf.mSaleOrderPriceGroup = groupPriceCode;
        this.parent.activity.conf.setSpString("SALE_ORDER_PRICE_GROUP", this.parent.activity.conf.mSaleOrderPriceGroup);
        SaleArtNumActivity.applyPriceGroup(this.parent.activity, this.parent.activity.conf.mSaleEnablePriceGroup);
        this.parent.activity.mPresenter.switchGroupPrice(this.parent.activity.groupPrice, this.parent.activity.conf);
    }
}
