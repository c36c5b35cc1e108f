/*
 * Records the result of the SK drawer request in the ErrData shared with FiscalPrintCall. A failed
 * call, or any status other than 200, sets code 9001 with a message, while a status of 200 leaves
 * the data unchanged.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.priratix.fiscal.sk.ISkasaResponse;

final class SkasaResponseCallback extends com.brivofen.core.rx.ApiSubscriber {
    final FiscalPrintCall parent;
    final ErrData errData;

    SkasaResponseCallback(FiscalPrintCall parent, Context context, ErrData errData) {
        super(context);

        this.parent = parent;
        this.errData = errData;
    }

    protected final void _onError(String message) {
        errData.code = 9001;
        errData.message = message;
    }

    protected final void _onNext(Object pResults, int pIndex) {
        ISkasaResponse response = (ISkasaResponse) pResults;
        if (response.status != 200) {
            // A status of 503, for example, gives the message "status:503.".
            String message = String.format("status:%s.", response.status);
            errData.code = 9001;
            errData.message = message;
        }
    }
}
