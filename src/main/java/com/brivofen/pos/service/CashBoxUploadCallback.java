/*
 * Receives the result of a cash box upload. When the error code is zero, it marks every cash flow
 * in the uploaded list as synced and passes the whole list to updateCashBoxSyncState in one call.
 * On any other code the rows keep their unsynced state.
 */
package com.brivofen.pos.service;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.CashFlow;

import java.util.List;

final class CashBoxUploadCallback implements UploadHelper.CashBoxCallback {

    final List cashFlows;

    final UploadOrderService uploadService;

    CashBoxUploadCallback(UploadOrderService uploadService, List cashFlows) {
        this.uploadService = uploadService;
        this.cashFlows = cashFlows;
    }

    @Override
    public void callback(long id, ErrData err) {
        Logger.d("UploadOrderService", "上传结束。saleOrderId:" + id + ",err:" + err.toString());
        if (err.code == 0) {
            int size = cashFlows.size();
            for (int i = 0; i < size; i++) {
                CashFlow cashFlow = (CashFlow) cashFlows.get(i);
                // The flags are set on the in-memory objects first, and then the same list is
                // handed to the DB helper.
                cashFlow.isFinishSync = 1;
            }
            OrderDBHelper.getInstance().updateCashBoxSyncState(cashFlows);
        }
    }
}
