/*
 * Records a cash exchange entry when the money-input dialog is confirmed. It writes the positive
 * amount, the exchange type and a memo onto the fragment's shared lastCashFlow, then saves it
 * through CashboxFragment.saveCheckCashFlow. Unlike a shift entry, it leaves cashAmount and
 * lastCash as they were.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;

final class CashboxExchangeInputListener implements MoneyInputCallback {

    final CashboxFragment fragment;

    CashboxExchangeInputListener(final CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputConfirmed(Dialog dialog, String value) {
        // A lone "." is rejected here because Double.parseDouble(".") would throw
        // NumberFormatException.
        if(!StringUtils.isEmpty(value) && !value.equals(".")){
            double money = Double.parseDouble(StringUtils.isEmpty(value)?"0":value);
            // Zero or negative amounts return silently, so nothing is saved and no message is
            // shown.
            if(money <= 0){
                return;
            }
            fragment.lastCashFlow.money = money;
            fragment.lastCashFlow.type = CashFlowTypeEnum.Exchange.ordinal();
            fragment.lastCashFlow.memo = fragment.getString(R.string.cash_box_exchange_cash);
            CashboxFragment.saveCheckCashFlow(fragment, fragment.lastCashFlow);
        }
    }
}
