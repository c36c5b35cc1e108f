/*
 * Collects a voucher lookup result into the shared list. Only a response with error code 0 and
 * non-null data is added, after its currency is set to the configured base sale order currency.
 * Errors are dropped and leave the list as it was.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.global.Conf;

import java.util.List;

final class VoucherFetchCallback extends ApiSubscriber{
    final VoucherSearchCall owner;
    final List results;

    VoucherFetchCallback(VoucherSearchCall searchCall, Context context, List list) {
        super(context);

        owner = searchCall;
        results = list;
    }

    protected final void _onError(String message) {
    }

    protected final void _onNext(Object obj, int i) {
        ResData data = (ResData) obj;
        if (data.error.code == 0 && data.data != null) {
            ((VoucherBean) data.data).currency = Conf.getConf().mSaleOrderBaseCurrency;
            results.add(data.data);
        }
    }
}
