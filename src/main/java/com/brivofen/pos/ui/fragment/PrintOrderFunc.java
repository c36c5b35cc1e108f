/*
 * Rx mapping step for a SaleOrder: it requests the order's details through OrderApi and lets
 * OrderDetailSubscriber store the response on the sale order list fragment. When the stored
 * response has error code 0, it attaches the details to the order and prints it on a
 * KitchenPrinter. It emits that stored response.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.api.ResData;
import com.priratix.meal.print3.KitchenPrinter;

import rx.functions.Func1;

final class PrintOrderFunc implements Func1 {
    final SaleOrderListFragment fragment;

    PrintOrderFunc(SaleOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        SaleOrder order = (SaleOrder) object;

        // Get order items.
        fragment.details = new ResData<>();
        // The response field was reset just above, so the check below cannot read a response left
        // over from an earlier order.
        OrderApi.getInstance().getOrderDetails(order.id, 0, 9999)
                .subscribe(new OrderDetailSubscriber(this, fragment.getActivity()));
        if (fragment.details.error.code == 0) {
            order.details = fragment.details.data.details;

            // Print order.
            new KitchenPrinter().print(fragment.getActivity(), 1, order);
        }
        return fragment.details;
    }
}
