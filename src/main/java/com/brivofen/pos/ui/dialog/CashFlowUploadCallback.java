/*
 * Takes the CashFlow produced by the cash-flow step and has the fragment upload it, only when the
 * result is non-null and the network is available; errors are ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.dao.order.CashFlow;

final class CashFlowUploadCallback extends ApiSubscriber {
    final BalanceDialogFragment fragment;

    CashFlowUploadCallback(BalanceDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String msg) {
    }

    @Override
    protected final void _onNext(Object o, int i) {
        CashFlow result = (CashFlow) o;
        if (result != null && NetUtil.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.uploadCashFlow(result);
        }
    }
}
