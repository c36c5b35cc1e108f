/*
 * Handles an amount entered for taking cash out of the cash box. Empty input, a lone dot and any
 * amount of zero or less are ignored. Otherwise the fragment's lastCashFlow records the amount as
 * a negative movement with the balances before and after, and saveCheckCashFlow saves it.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;

final class TakeOutCashListener implements MoneyInputCallback {
    final CashboxFragment fragment;

    TakeOutCashListener(CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInputConfirmed(Dialog dialog, String value) {
        // If money is not entered, doing nothing.
        if (StringUtils.isEmpty(value) || value.equals(".")) {
            return;
        }
        // Text that is not a number throws NumberFormatException here.
        double money = Double.parseDouble(StringUtils.isEmpty(value) ? "0" : value);

        // Money checking.
        if (money <= 0) {
            return;
        }
        // With cashAmount 500 and input 120, money becomes -120, lastCash becomes 500 and
        // cashAmount becomes 380.
        fragment.lastCashFlow.money = -money;
        fragment.lastCashFlow.lastCash = fragment.lastCashFlow.cashAmount;
        fragment.lastCashFlow.cashAmount = fragment.lastCashFlow.cashAmount
                + fragment.lastCashFlow.money;
        fragment.lastCashFlow.type = CashFlowTypeEnum.TakeOut.ordinal();
        fragment.lastCashFlow.memo = fragment.getString(R.string.cash_box_take_out_cash);
        CashboxFragment.saveCheckCashFlow(fragment, fragment.lastCashFlow);
    }
}
