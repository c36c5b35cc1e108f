/*
 * Applies the price group accepted after selecting a customer. It updates the in-memory order
 * price group, persists it under SALE_ORDER_PRICE_GROUP via setSpString, and sets the activity's
 * default price group to the same label.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class PriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final CustomerSelectCallback owner;
    final String newPriceGroup;

    PriceGroupConfirmListener(CustomerSelectCallback customerSelectCallback, String newPriceGroup) {
       owner = customerSelectCallback;
       this.newPriceGroup = newPriceGroup;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
          owner.activity.conf.mSaleOrderPriceGroup = newPriceGroup;
          owner.activity.conf.setSpString("SALE_ORDER_PRICE_GROUP", newPriceGroup);
          owner.activity.defaultPriceGroup = newPriceGroup;
    }
}
