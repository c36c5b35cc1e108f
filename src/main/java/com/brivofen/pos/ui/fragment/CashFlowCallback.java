/*
 * Single-method callback through which a CashFlow record is handed to a listener.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.order.CashFlow;

public interface CashFlowCallback {
    void onCashFlow(CashFlow cashFlow);
}
