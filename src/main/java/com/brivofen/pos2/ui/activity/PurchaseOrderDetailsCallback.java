/*
 * Subscriber for the purchase order detail request made by LabelPrintTask. When a response carries
 * a non-empty detail list, it stores that list on the activity for the label loops; errors are
 * ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.api.bean.data.PurchaseOrderDetailsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;

final class PurchaseOrderDetailsCallback extends ApiSubscriber {
    final LabelPrintTask task;

    PurchaseOrderDetailsCallback(LabelPrintTask labelPrintTask, Context context) {
        super(context);
        task = labelPrintTask;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object object, int code) {
        ResData data = (ResData) object;
        // A null response, missing data or empty list leaves the list that LabelPrintTask reset to
        // empty.
        if ((data != null) && (data.data != null) && (!ListUtils.isEmpty(((PurchaseOrderDetailsData) data.data).data))) {
            this.task.activity.purchaseOrderDetails = ((PurchaseOrderDetailsData) data.data).data;
        }
    }
}
