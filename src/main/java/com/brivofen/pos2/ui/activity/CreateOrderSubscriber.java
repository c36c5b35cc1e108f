/*
 * Handles the response of the create-order request, the first step of SubmitCallable. It stores
 * the error in errData and, on code 0, records the new order's id in replenishOrderId for the
 * add-details and commit requests.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class CreateOrderSubscriber extends ApiSubscriber{
    final SubmitCallable parent;

    CreateOrderSubscriber(SubmitCallable parent,Context context){
        super(context);
        this.parent=parent;
    }
    @Override
    protected final void _onError(String result) {
        parent.parent.parent.activity.errData = new ErrData(result);
    }

    @Override
    protected final void _onNext(Object result, int ms) {
        ResData resData= (ResData) result;
        parent.parent.parent.activity.errData = resData.error;
        if (parent.parent.parent.activity.errData.code==0){
            // The cast happens only on code 0; with any other code, replenishOrderId keeps its
            // earlier value.
            parent.parent.parent.activity.replenishOrderId = ((SimpleData) resData.data).id;
        }
    }
}
