/*
 * Receives the fiscal type and order chosen in a pick dialog, and reaches the sale activity
 * through the parent balance callback; the type is compared against the FISCAL_PL code.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.OrderPickListener;
import com.priratix.fiscal.FiscalType;

final class FiscalChoiceHandler implements OrderPickListener {

    final HotelSaleBalanceCallback parentCallback;

    FiscalChoiceHandler(HotelSaleBalanceCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onOrderPicked(int fiscalType, Order finalOrder) {
        if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
            HotelSaleActivity hotelSaleActivity = this.parentCallback.activity;
        }
    }
}
