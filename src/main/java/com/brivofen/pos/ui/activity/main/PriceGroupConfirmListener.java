/*
 * Confirm handler for the customer price-group prompt. It makes the group the order price group,
 * both in memory and in shared preferences under SALE_ORDER_PRICE_GROUP, then reloads the sale
 * options.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.DialogInterface;

final class PriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final CustomerSelectHandler parent;
    final String priceGroup;

    PriceGroupConfirmListener(CustomerSelectHandler parent, String priceGroup) {
        this.parent = parent;
        this.priceGroup = priceGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The in-memory field is updated as well, so the next comparison in CustomerSelectHandler
        // sees the new group.
        parent.activity.conf.mSaleOrderPriceGroup = priceGroup;
        parent.activity.conf.setSpString("SALE_ORDER_PRICE_GROUP", priceGroup);
        parent.activity.loadSaleOptions(parent.activity.conf.mSaleEnablePriceGroup);
    }
}
