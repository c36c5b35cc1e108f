package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * On confirm, stores the chosen price group in memory and in preferences, then reapplies
 * price-group handling through setPriceGroupEnabled.
 */
final class CustomerPriceGroupConfirmListener
        implements DialogInterface.OnClickListener {
    CustomerPriceGroupConfirmListener(VipSelectListener parent, String priceGroup) {
        this.parent = parent;
        this.priceGroup = priceGroup;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        parent.wholesaleActivity.conf.mSaleOrderPriceGroup = priceGroup;
        // Persisted so the choice is still there after a restart.
        parent.wholesaleActivity.conf.setSpString("SALE_ORDER_PRICE_GROUP", priceGroup);
        parent.wholesaleActivity.setPriceGroupEnabled(parent.wholesaleActivity.conf.mSaleEnablePriceGroup);
    }

    final VipSelectListener parent;
    final String priceGroup;
}
