/*
 * Checks the register's reply to a receipt print request and only logs failures; a successful
 * reply does nothing further.
 */
package com.priratix.meal.fiscal;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.rx.ApiSubscriber;
import com.priratix.fiscal.sk.ISkasaResponse;

final class SkPrintCallback extends ApiSubscriber {

    final SkasaReceiptSender owner;

    SkPrintCallback(SkasaReceiptSender sender, Context context) {
        super(context);
        this.owner = sender;
    }

    @Override
    protected void _onError(String t) {
        Log.e("SkPrintCallback", "receipt print failed: " + t);
    }

    @Override
    protected void _onNext(Object o, int id) {
        ISkasaResponse skasaPrintResponse = (ISkasaResponse) o;
        // A response without printResponse (as a non-200 status may come) counts as failed.
        if (skasaPrintResponse.status != 200 || skasaPrintResponse.printResponse == null || !skasaPrintResponse.printResponse.success) {
            String msg = String.format("status:%s.\nsuccess:%s\n,message:%s",
                    skasaPrintResponse.status + "",
                    (skasaPrintResponse.printResponse != null && skasaPrintResponse.printResponse.success) + "",
                    skasaPrintResponse.printResponse == null ? "" : skasaPrintResponse.printResponse.message);
            Log.e("SkPrintCallback", "receipt print failed: " + msg);
        }
    }
}
