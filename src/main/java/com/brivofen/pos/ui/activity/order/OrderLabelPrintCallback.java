/*
 * Receives the print data for a sale order and shows it in a transport label fragment inside
 * frame1. The fragment is created on the first result and reused for later ones.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.api.bean.SaleOrderPrint;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.TsportOrderLabelFragment;

final class OrderLabelPrintCallback extends ApiSubscriber {
    final OrderListActivity activity;

    OrderLabelPrintCallback(OrderListActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    /**
     * Request errors are ignored, and the current label stays on screen.
     */
    protected final void _onError(String message) {

    }

    protected final void _onNext(Object result, int code) {
        ResData data = (ResData)result;
        // A null response or a nonzero error code leaves the fragment unchanged.
        if(data != null && data.error.code == 0) {
            SaleOrderPrint orderPrint = (SaleOrderPrint)data.data;
            if (activity.transportLabelFragment == null) {
                // The order data is set before the fragment is added, so it has content when
                // attached. The fragment is kept on the activity so later results take the else
                // branch.
                activity.transportLabelFragment = new TsportOrderLabelFragment();
                activity.transportLabelFragment.setOrderPrint(orderPrint);
                activity.transportLabelFragment.setUserVisibleHint(true);
                activity.getSupportFragmentManager().beginTransaction().add(R.id.frame1, activity.transportLabelFragment).commit();
            } else {
                // Later results replace the data on the existing fragment and call reload to
                // redraw it, instead of adding another fragment.
                activity.transportLabelFragment.setOrderPrint(orderPrint);
                activity.transportLabelFragment.reload();
            }
        }

    }
}
