/*
 * On each nav bar click it builds a new sale orders dialog, wires it to a SaleOrderPickAdapter so
 * the chosen order reaches the activity, and shows it with the tag "saleOrders".
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.ui.dialog.SaleOrdersDialogFragment;
import com.brivofen.pos.ui.fragment.NavBarListener;

final class SaleOrdersRequestHandler implements NavBarListener {

    final HotelSaleActivity activity;

    SaleOrdersRequestHandler(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationClick() {
        SaleOrdersDialogFragment dialogFragment = SaleOrdersDialogFragment.newInstance();
        dialogFragment.setListener(new SaleOrderPickAdapter(this));
        dialogFragment.show(activity.getSupportFragmentManager(), "saleOrders");
    }
}
