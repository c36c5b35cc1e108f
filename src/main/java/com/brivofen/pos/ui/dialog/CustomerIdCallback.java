/*
 * Handles a customer lookup reply for the owning NIP call. A transport error becomes an ErrData on
 * the dialog, and a reply's error block is copied there as is.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class CustomerIdCallback extends ApiSubscriber {
    final NipCustomerCallFunc owner;

    CustomerIdCallback(NipCustomerCallFunc nipCustomerCallFunc, Context context) {
        super(context);
        owner = nipCustomerCallFunc;
    }

    @Override
    protected final void _onError(String message) {
        owner.dialog.errData = new ErrData(message);
    }

    @Override
    protected final void _onNext(Object object, int page) {
        ResData data = (ResData) object;
        owner.dialog.errData = data.error;
        // Id and name go into nipData only when the reply's error code is 0; otherwise nipData
        // keeps its earlier values.
        if (owner.dialog.errData.code == 0) {
            owner.nipData.CustomerId = ((CustomerBean) data.data).id;
            owner.nipData.CustomerName = ((CustomerBean) data.data).name;
        }
    }
}
