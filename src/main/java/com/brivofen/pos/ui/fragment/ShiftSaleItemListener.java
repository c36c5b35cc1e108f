/*
 * Passes a sale chosen in the shift sale list to ShiftLogFragment.showSaleBean for the
 * subscriber's fragment, so picking a row shows that sale.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.pos.ui.adapter.OnSaleSelectedListener;

final class ShiftSaleItemListener implements OnSaleSelectedListener {
    final ShiftSaleSubscriber subscriber;

    ShiftSaleItemListener(ShiftSaleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onSaleSelected(SaleBean bean) {
        ShiftLogFragment.showSaleBean(subscriber.fragment, bean);
    }
}
