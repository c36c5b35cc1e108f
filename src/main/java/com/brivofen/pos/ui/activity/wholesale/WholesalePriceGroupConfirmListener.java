package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;


/**
 * Yes button of the price group prompt. It stores the picked group, then asks the presenter to
 * switch prices using the activity's group price and config.
 */
final class WholesalePriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final PriceGroupItemClickListener parent;
    final String priceGroupCode;

    WholesalePriceGroupConfirmListener(PriceGroupItemClickListener parent, String priceGroupCode) {
        this.parent = parent;
        this.priceGroupCode = priceGroupCode;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.conf.mSaleOrderPriceGroup = priceGroupCode;
        // The new group is written both to the config field and under this preference key.
        parent.activity.conf.setSpString("SALE_ORDER_PRICE_GROUP", priceGroupCode);
        parent.activity.setPriceGroupEnabled(parent.activity.conf.mSaleEnablePriceGroup);
        parent.activity.mPresenter.switchGroupPrice(parent.activity.groupPrice, parent.activity.conf);
    }
}
