/*
 * Marks one cash-flow entry as synced when the server reply has error code 0 and non-null data,
 * saving that state through OrderDBHelper. An error leaves the entry unsynced.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;

import java.util.ArrayList;
import java.util.List;

final class CashFlowSyncCallback extends ApiSubscriber {
    final CashFlow cashFlow;
    final BalanceDialogFragment fragment;

    CashFlowSyncCallback(BalanceDialogFragment fragment, Context context, CashFlow cashFlow) {
        super(context);
        this.fragment = fragment;
        this.cashFlow = cashFlow;
    }

    @Override
    protected final void _onError(String msg) {
    }

    @Override
    protected final void _onNext(Object o, int i) {
        ResData result = (ResData) o;
        // A null result, a non-zero code or null data all leave isFinishSync unchanged.
        if (result != null && result.error.code == 0 && result.data != null) {
            this.cashFlow.isFinishSync = 1;
            List<CashFlow> lstCash = new ArrayList();
            lstCash.add(this.cashFlow);
            OrderDBHelper.getInstance().updateCashBoxSyncState(lstCash);
        }
    }
}
