/*
 * Handles the OrderApi pay response for PayOrderFunc by writing into its dialog's orderResult.
 * Success is set only when the error code is 0 and the returned data has a positive id. Otherwise
 * errMsg receives the server's error message, the subscriber's error text, or "Empty response"
 * when the code is 0 but no usable data came back.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class PayResponseHandler extends ApiSubscriber {

    final PayOrderFunc callback;

    PayResponseHandler(PayOrderFunc callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void _onError(String error) {
        callback.dialog.orderResult.errMsg = error;
    }

    @Override
    protected void _onNext(Object t, int statusCode) {
        ResData<SimpleData> resData = (ResData<SimpleData>) t;
        // Example: code 0 with data.id 15 gives success; code 0 with null data or id 0 falls to
        // the "Empty response" branch.
        if (resData != null && resData.error.code == 0 &&
                resData.data != null && resData.data.id > 0) {
            callback.dialog.orderResult.success = true;
        } else if (resData != null && resData.error.code != 0) {
            callback.dialog.orderResult.errMsg = resData.error.message;
        } else {
            callback.dialog.orderResult.errMsg = "Empty response";
        }


    }
}
