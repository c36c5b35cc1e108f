/*
 * Rx mapping step that takes a SaleOrder and requests its details from OrderApi with the arguments
 * 0 and 9999, subscribing OrderDetailsSubscriber. It returns null, so the next step receives no
 * value from it.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;

import rx.functions.Func1;

final class OrderDetailsLoader implements Func1 {
    final HotelSaleActivity activity;

    OrderDetailsLoader(HotelSaleActivity hotelSaleActivity) {
        this.activity = hotelSaleActivity;
    }

    @Override
    public final Object call(Object t) {
        SaleOrder saleOrder = (SaleOrder) t;
        OrderApi.getInstance().getOrderDetails(saleOrder.id, 0, 9999).subscribe(new OrderDetailsSubscriber(this, this.activity.mActivity));
        return null;
    }
}
