/*
 * Receives the VAT number lookup made by FiscalPrintTask and writes its outcome into the task's
 * parent ReceiptPrinter and request, where the SK print flow reads it.
 */
package com.priratix.meal.fiscal;

import android.content.Context;

import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class VatNoCallback extends ApiSubscriber {
    final FiscalPrintTask task; // Parent reference

    VatNoCallback(FiscalPrintTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected final void _onError(String message) {
        task.parentTask.error = new ErrData(message);
    }

    @Override
    protected final void _onNext(Object obj, int code) {
        ResData<SimpleData> res = (ResData)obj;
        if (res.error.code == 0) {
            // On success, timestamp takes the data id and customerAddress becomes "SW" plus the
            // index (index 7 gives "SW7"). The message "VatNo" marks the lookup as done, and the
            // error code is left unchanged.
            task.parentTask.timestamp = res.data.id;
            task.request.customerAddress = "SW" + res.data.index;
            task.parentTask.error.message = "VatNo";
        } else {
            task.parentTask.error = res.error;
        }
    }
}
